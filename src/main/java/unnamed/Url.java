package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import multime.MultiME;

public final class Url {

	/**
	 * The syntax scheme of the URL (null if none of "http", "https" or
	 * "wtai" was given).
	 */
	private String scheme;

	/**
	 * The host name of the server.
	 */
	public String host;

	/**
	 * The port number of the server (-1 if no port was given).
	 */
	private int port = -1;

	/**
	 * The path followed by "?" and the query, if there is a query.
	 */
	private String pathAndQuery;

	/**
	 * The query part with the result from parsing if any.
	 */
	private String query;

	/**
	 * The authority part with the result from parsing if any.
	 */
	private String authority;

	/**
	 * The path part with the result from parsing if any.
	 */
	public String path;

	/**
	 * The user info part with the result from parsing if any.
	 */
	private String userInfo;

	/**
	 * The fragment part with the result from parsing if any.
	 */
	private String fragment;

	private boolean strictQuery = false;

	static {
		MultiME.classLoaded("af");
	}

	public Url(String url) {
		this(null, url);
	}

	public Url(String url, boolean strictQuery) {
		this(null, url, strictQuery);
	}

	// if strictQuery == true, the keys and values of the query are re-encoded
	private Url(Url base, String url, boolean strictQuery) {
		this.strictQuery = strictQuery;
		int start = 0;
		String scheme = null;
		boolean fragmentOnly = false;
		boolean isRelative = false;

		// Chars up to ' ' are trimmed from both ends, so control characters go too; a leading
		// "url:" is skipped case-insensitively.
		int end = url.length();
		while (end > 0 && url.charAt(end - 1) <= ' ') {
			end--;
		}

		while (start < end && url.charAt(start) <= ' ') {
			start++;
		}
		if (url.regionMatches(true, start, "url:", 0, 4)) {
			start += 4;
		}
		if (start < url.length() && url.charAt(start) == '#') {
			fragmentOnly = true;
		}

		char c;
		for (int i = start; !fragmentOnly && i < end && (c = url.charAt(i)) != '/'; i++) {
			if (c == ':') {
				String s = url.substring(start, i).toLowerCase();
				if (s.equals("http") || s.equals("wtai") || s.equals("https")) {
					scheme = s;
					start = i + 1;
				}
				break;
			}
		}
		this.scheme = scheme;

		// Without a scheme, or with the base's scheme while the base path is
		// absolute, the url is resolved against the base.
		if (base != null && (scheme == null || scheme.equals(base.scheme))) {
			// With the base's scheme, only an absolute base path makes the url relative; the
			// scheme field keeps the value set above.
			if (base.path != null && base.path.startsWith("/")) {
				scheme = null;
			}
			isRelative = scheme == null;
		}

		if (isRelative) {
			// Query and fragment are not copied here; they come from the url, except for an empty
			// reference below.
			this.scheme = base.scheme;
			this.authority = base.authority;
			this.userInfo = base.userInfo;
			this.host = base.host;
			this.port = base.port;
			this.pathAndQuery = base.pathAndQuery;
			this.path = base.path;
		}

		int hash = url.indexOf('#', start);
		if (hash >= 0) {
			// The fragment excludes trailing whitespace because end was already trimmed; later
			// parsing stops before '#'.
			fragment = url.substring(hash + 1, end);
			end = hash;
		}

		// An empty relative url keeps the base query, and keeps the base fragment unless it has
		// its own.
		if (isRelative && start == end) {
			query = base.query;
			if (fragment == null) {
				fragment = base.fragment;
			}
		}

		parse(this, url, start, end);
	}

	private Url(Url base, String url) {
		this(base, url, false);
	}

	public static String toUrlString(Url url) {
		int len = (url.scheme == null ? 0 : url.scheme.length()) + ":".length();
		if (url.authority != null && url.authority.length() > 0) {
			len += "//".length() + url.authority.length();
		}
		if (url.path != null) {
			len += url.path.length();
		}
		if (url.query != null) {
			len += 1 + url.query.length();
		}
		if (url.fragment != null) {
			len += "#".length() + url.fragment.length();
		}
		StringBuffer result = new StringBuffer(len);
		if (url.scheme != null) {
			result.append(url.scheme);
			result.append(":");
		}
		if (url.authority != null &&
				url.authority.length() > 0) {
			result.append("//");
			result.append(url.authority);
		}
		if (url.path != null) {
			result.append(url.path.length() == 0 ? "/" : url.path);
		}
		if (url.query != null) {
			result.append('?');
			result.append(url.query);
		}
		if (url.fragment != null) {
			result.append("#");
			result.append(url.fragment);
		}
		return result.toString();
	}

	/**
	 * Parses the query, authority and path of the url between start and end
	 * and stores them in the target, starting from the values the target
	 * already holds.
	 */
	private void parse(final Url target, String url, int start, int end) {
		String authority = target.authority;
		String userInfo = target.userInfo;
		String host = target.host;
		int port = target.port;
		String path = target.path;
		String query = target.query;
		String fragment = target.fragment;
		boolean isRelative = false;
		boolean queryOnly = false;

		/**
		 * Parse the query if any.
		 */
		if (start < end) {
			// The '?' is searched from index 0, not from start; queryOnly marks a url that begins
			// with its query.
			int queryStart = url.indexOf('?');
			queryOnly = queryStart == start;
			if ((queryStart != -1) && (queryStart < end)) {
				// In strict mode both sides of each "k=v" item are normalized; items without '='
				// are copied as they are and '&' separators are kept.
				if (strictQuery) {
					query = url.substring(queryStart + 1, end);
					if (!StringUtil.isEmpty(query)) {
						final String separator = "&";
						StringBuffer sb = new StringBuffer();
						String[] items = StringUtil.split(query, separator);
						for (int i = 0; i < items.length; i++) {
							int index = items[i].indexOf('=');
							if (index != -1) {
								String k = items[i].substring(0, index);
								String v = items[i].substring(index + 1);
								sb.append(normalize(k)).append('=').append(normalize(v));
							} else {
								sb.append(items[i]);
							}
							if (i != items.length - 1) {
								sb.append('&');
							}
						}
						query = sb.toString();
					}
				} else {
					query = url.substring(queryStart + 1, end);
				}

				// Everything from '?' on is dropped so the authority and path scans never see the
				// query.
				if (end > queryStart) {
					end = queryStart;
				}
				url = url.substring(0, queryStart);
			}
		}

		/**
		 * Parse the authority if any.
		 */
		if (start <= end - 2 && url.charAt(start) == '/' && url.charAt(start + 1) == '/') {
			start += 2;
			// The authority ends at the first '/' before end, failing that at the first '?', else
			// at end.
			int authorityEnd = url.indexOf('/', start);
			if (authorityEnd < 0 || authorityEnd > end) {
				authorityEnd = url.indexOf('?', start);
			}
			if (authorityEnd < 0 || authorityEnd > end) {
				authorityEnd = end;
			}
			authority = url.substring(start, authorityEnd);
			// Text before '@' is user info; without '@' user info is cleared even if the base had
			// one.
			int at = authority.indexOf('@');
			if (at != -1) {
				userInfo = authority.substring(0, at);
				host = authority.substring(at + 1);
			} else {
				userInfo = null;
				host = authority;
			}
			if (host != null) {
				int colon = host.indexOf(':');
				port = -1;
				// "host:" with nothing after leaves port -1 and strips the colon; when the parsed
				// port is 0, the colon and its text stay in the host.
				if (colon >= 0) {
					if (host.length() > colon + 1) {
						port = StringUtil.parseInt(host.substring(colon + 1));
					}
					if (port != 0) {
						host = host.substring(0, colon);
					}
				}
			} else {
				host = "";
			}
			// Any port below -1 is rejected.
			if (port < -1) {
				throw new IllegalArgumentException();
			}
			start = authorityEnd;
			// A non-empty authority discards the base path, so the path is rebuilt from the url
			// alone.
			if (authority != null && authority.length() > 0) {
				path = "";
			}
		}

		/**
		 * Defines the host to be empty if it is previously not defined.
		 */
		if (host == null) {
			host = "";
		}

		if (start < end) {
			// Merging: base path "/a/b.html" with "c.html" gives "/a/c.html"; a base path without
			// '/' gets "/" inserted when there is an authority.
			if (url.charAt(start) == '/') {
				path = url.substring(start, end);
			} else if (path != null && path.length() > 0) {
				isRelative = true;
				int dirEnd = path.lastIndexOf('/');
				String appended = "";
				if (dirEnd == -1 && authority != null){
					appended = "/";
				}
				path = path.substring(0, dirEnd + 1) + appended + url.substring(start, end);
			} else {
				// With no base path, a leading "/" is added only when there is an authority.
				String appended = "";
				if (authority != null){
					appended = "/";
				}
				path = appended + url.substring(start, end);
			}
		} else if (queryOnly && path != null) {
			// A query-only url keeps the base directory: "/a/b" becomes "/a/" before the new query
			// is attached.
			int lastSlash = path.lastIndexOf('/');
			if (lastSlash < 0) {
				lastSlash = 0;
			}
			path = path.substring(0, lastSlash) + "/";
		}
		if (path == null) {
			path = "";
		}

		/* eliminate . and .. */
		if (isRelative) {
			/*
			 * remove embedded /./
			 */
			int idx = path.indexOf("/./");
			// Dot segments are collapsed only for merged paths; "/a/./b" becomes "/a/b".
			while (idx >= 0) {
				path = new StringBuffer(path.substring(0, idx)).append(path.substring(idx + 2)).toString();
				idx = path.indexOf("/./");
			}

			/*
			 * remove embedded /../
			 */
			idx = path.indexOf("/../");
			// idx > 0 leaves a "/../" at index 0 alone; "/a/b/../c" becomes "/a/c" by cutting from
			// the preceding '/' through the "/.." segment.
			while (idx > 0) {
				int slash = path.lastIndexOf('/', idx - 1);
				if (slash >= 0) {
					path = new StringBuffer().append(path.substring(0, slash)).append(path.substring(idx + 3)).toString();
					idx = path.indexOf("/../");
				} else {
					/*
					 * leading .. so leave it alone
					 */
					idx += 3;
				}
				idx = path.indexOf("/../", idx);
			}

			/*
			 * remove trailing ..
			 */
			while (path.endsWith("/..")) {
				// "/a/b/.." becomes "/a/"; with no '/' before the first "/..", the loop stops.
				int i = path.indexOf("/..");
				int slash = path.lastIndexOf('/', i - 1);
				if (slash >= 0) {
					path = path.substring(0, slash + 1);
				} else {
					break;
				}
			}

			/*
			 * remove starting ./
			 */
			if (path.startsWith("./") && path.length() > 2) {
				path = path.substring(2);
			}

			/*
			 * remove trailing .
			 */
			if (path.endsWith("/.")) {
				// Only the dot is removed, so "/a/." becomes "/a/".
				path = path.substring(0, path.length() - 1);
			}
		}

		// Applies to every path, merged or not: "/../x" becomes "/x", keeping the leading slash.
		if (path.startsWith("/../")) {
			path = path.substring(3, path.length());
		}

		// The scheme stays as set by the constructor; pathAndQuery is the path plus "?query" when
		// there is a query.
		target.setAll(target.scheme, host, port, query == null ? path : path + "?" + query, userInfo, path, fragment, query, authority);
	}

	/**
	 * Decodes the value if it was encoded and encodes it again.
	 */
	private static String normalize(String value) {
		// Decoding first avoids double escaping: "a%20b" decodes to "a b" and is encoded back to
		// "a%20b", not "a%2520b". On a malformed escape the value is kept, and re-encoded only if
		// it has a space, which escapes spaces and non-ASCII bytes.
		String newVal = null;
		try {
			String decoded = decode(value, "UTF-8");
			if (value.equals(decoded)) {
				newVal = encode(value, false, false);
			} else {
				newVal = encode(decoded, false, false);
			}
		} catch (Exception e) {
			if (value.indexOf(' ') != -1) {
				value = encode(value, true, true);
			}
			newVal = value;
		}
		return newVal;
	}
	
	private static String decode(String s, String enc)
		throws UnsupportedEncodingException {

		// `found' is set to true only if we find at least one "%xy" or else
		// a `+' in the string.
		boolean found = false;

		StringBuffer sbuf = new StringBuffer();

		//	Stores `%xy's as we walk through them.
		byte[] ba = null;
		int ch;

		// '+' becomes a space. A run of "%xy" escapes is gathered into one byte array so
		// multi-byte characters decode together; (len - i) / 3 bytes always fits the run.
		for (int i = 0, len = s.length(); i < len;) {
			switch (ch = s.charAt(i)) {
				case '+':

					sbuf.append(' ');
					i++;
					found = true;
					break;
				case '%':

					//	Parse the byte array into bytes.
					try {
						ba = new byte[(len - i) / 3];
						int pos = 0;

						while (((i + 2) < len) && (ch == '%')) {
							ba[pos++] = (byte) Integer.parseInt(s.substring(i + 1, i + 3), 16);
							i += 3;

							if (i < len) {
								ch = s.charAt(i);
							}
						}

						//	If there's still something to go...
						if ((i < len) && ((ch == '%'))) {
							// A '%' with fewer than two chars after it ends here, e.g. "a%4"; bad
							// hex digits are reported the same way below.
							throw new IllegalArgumentException("URLDecoder: " +
									"Incomplete trailing escape (%) pattern");
						}

						String t = null;

						if (enc != null) {
							t = new String(ba, 0, pos, enc);
						} else {
							// A null encoding uses the platform default charset.
							t = new String(ba, 0, pos);
						}

						found = true;
						sbuf.append(t);
					}
					catch (NumberFormatException e) {
						throw new IllegalArgumentException("URLDecoder: " +
								"Illegal hex characters in escape (%) " +
								"pattern - " + e.getMessage());
					}
					break;
				default:

					sbuf.append((char) ch);
					i++;
					break;
			}
		}

		// Without any '+' or escape the same string object is returned, which normalize relies on
		// through equals.
		return (found) ? sbuf.toString() : s;
	}

	/**
	 * Percent-encodes the bytes of the given string. Spaces become %20 and
	 * line feeds %0A.
	 *
	 * @param s
	 *            The string to encode.
	 * @param keepUnsafe keep bytes other than letters, digits and ".-_*"
	 *            unencoded (only ASCII ones if keepAscii is set)
	 * @param keepAscii keep ASCII bytes unencoded
	 * @return The encoded string, or "" for an empty one.
	 */
	public static final String encode(String s, boolean keepUnsafe, boolean keepAscii) {
		if (StringUtil.isEmpty(s)) {
			return "";
		}
		String rs = s;
		try {
			StringBuffer out = new StringBuffer();
			byte[] bytes = StringUtil.toBytes(s);
			for (int i = 0; i < bytes.length; i++) {
				// Bytes are signed, so ch >= 0 means ASCII. Space and line feed are escaped before
				// the keep flags are checked.
				int ch = bytes[i];
				if (ch == 32) {
					out.append("%20");
				} else if (ch == 10) {
					out.append("%0A");
				} else if (((ch >= '0') && (ch <= '9')) ||
						((ch >= 'A') && (ch <= 'Z')) ||
						((ch >= 'a') && (ch <= 'z')) ||
						(ch == '.') ||
						(ch == '-') ||
						(ch == '_') ||
						(ch == '*') || (keepUnsafe && (!keepAscii || ch >= 0))) {
					out.append((char) ch);
				} else if (keepAscii && ch >= 0) {
					out.append((char) ch);
				} else {
					out.append('%');
					// A negative byte gives eight hex digits, e.g. -61 gives "ffffffc3" and so
					// "%c3"; one digit is padded, so 9 gives "%09". Hex is lowercase.
					String code = Integer.toHexString(ch);
					if (code.length() < 2) {
						out.append('0');
					} else if (code.length() > 2) {
						code = code.substring(code.length() - 2);
					}
					out.append(code);
				}
			}
			rs = out.toString();
		} catch (Exception e) {
			// the string is returned unchanged
		}
		return rs;
	}

	/**
	 *
	 * @param url Contains the url to be checked.
	 * @return Hint about the given url pointing to a wap or not wap url.
	 */
	public static final boolean isWapUrl(String url) {
		url = url.toLowerCase();
		String[] hostAndPathAndQuery = splitHostPath(url);
		boolean isWap = false;
		// The host is matched on its "wap." prefix, the path on its ending, then the host against
		// a fixed list whose '|' delimiters allow only whole names. The path includes any query,
		// so "/a.wml?x" fails the ending test.
		if (hostAndPathAndQuery[0].startsWith("wap.")) {
			isWap = true;
		} else if (hostAndPathAndQuery[1] != null && (hostAndPathAndQuery[1].endsWith(".wml") || hostAndPathAndQuery[1].endsWith(".xhtml"))) {
			isWap = true;
		} else if (("|wap.monternet.com|wap.lt3g.com|wap.sina.com.cn|3g.sina.com|" +
				"3g.qq.com|wap.qq.com|wap.tom.com|").indexOf("|" + hostAndPathAndQuery[0] + "|") != -1) {
			isWap = true;
		}
		return isWap;
	}

	public static String[] makeDownloadEntry(String url, String ext) {
		String[] pieces = StringUtil.splitTokens(url, "/", false);
		String defaultName = FileNames.defaultName();
		String name = null;
		// A url that splits into one piece gets the default name; otherwise the last '/' segment
		// is used.
		if (pieces.length == 1) {
			name = defaultName;
		} else {
			name = pieces[pieces.length - 1];
		}
		String lname = 	name;
		try {
			final String filenameLink = "filename=";
			int pos = -1;
			// "filename=" anywhere takes precedence; its value is cut at '/' and UTF-8 decoded. If
			// no key follows '?' or '&', getParam gives null and the resulting exception yields
			// the default name.
			if ((pos = url.indexOf(filenameLink)) != -1) {
				name = getParam("filename", url);
				int slash;
				if ((slash = name.indexOf('/')) != -1) {
					name = name.substring(0, slash);
				}
				name = decode(name, "UTF-8");
			} else {
				// Otherwise the query is cut from the last segment, which is decoded with the
				// default charset; a segment starting with '?' gets the default name.
				if ((pos = lname.indexOf("?")) != -1) {
					if (pos > 0) {
						name = lname.substring(0, pos);
						try {
							name = decode(name, null);
						} catch (Exception e) {
							name = defaultName;
						}
					} else {
						name = defaultName;
					}
				}
			}
		} catch (Exception e) {
			name = defaultName;
		}
		// The third slot is always "" and the fifth "down:lnk".
		return new String[]{url, ext, "", name, "down:lnk"};
	}

	public static final String getParam(String key, String query) {
		key = key + "=";
		int pos = -1;
		String value = null;
		if (query != null && ((pos = query.indexOf(key)) != -1)) {
			// The key must start the string or follow '?' or '&', so "b=" does not match inside
			// "ab=1". getParam("b", "a=1&b=2&c") gives "2".
			while (pos > 0 && "?&".indexOf(query.charAt(pos - 1)) == -1)
				if ((pos = query.indexOf(key, pos + 1)) == -1)
					return null;
			value = query.substring(pos + key.length(), query.length());
			int ampersand;
			if ((ampersand = value.indexOf("&")) == -1) {
				return value;
			}
			return value.substring(0, ampersand);
		}
		return null;
	}

	public static final String buildQueryString(String[] keys, String[] values) {
		if (keys == null || keys.length == 0) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		// values needs at least keys.length entries. Keys {"a","b"} with values {"1","x y"} give
		// "a=1&b=x%20y" once the last '&' is deleted.
		for (int i = 0, keyLength = keys.length; i < keyLength; i++) {
			String key = keys[i];
			buffer.append(encode(key, false, false));
			buffer.append("=");
			String value = values[i];
			buffer.append(encode(value, false, false));
			buffer.append("&");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * Resolves a url against a base url.
	 *
	 * @param base the base url, "http://" is prepended if it has no scheme
	 * @param relativeUrl the url to resolve
	 * @return the resolved url, or the base if relativeUrl is null or empty
	 */
	public static final String resolve(String base, String relativeUrl) {
		if (relativeUrl == null || relativeUrl.length() == 0) {
			return base;
		}
		relativeUrl = relativeUrl.trim();
		if (relativeUrl != null && (relativeUrl.startsWith("http://") || relativeUrl.startsWith("ext:") || relativeUrl.startsWith("tel:"))) {
			return relativeUrl;
		}
		// A base without "://" that is not "ext:" is treated as an http host.
		if (base.indexOf("://") == -1 && !base.startsWith("ext:")) {
			base = "http://" + base;
		}
		Url baseUrl = new Url(base);
		Url resolvedUrl = new Url(baseUrl, relativeUrl);
		return toUrlString(resolvedUrl);
	}

	/**
	 * Replaces the variables in the string using the given table and returns the
	 * string inputed with the variable replaced.
	 * 
	 * <p>
	 * The string must contain variables identified as $(variable_name) and the
	 * table must contain the value available for each variable.
	 * 
	 * <p>
	 * If there is no match for one variable it will just be deleted from the
	 * string, not erroing at all.
	 * 
	 * <p>
	 * In order to place a $ char in the string, just write $$ and it will be
	 * inserted as $ into the string.
	 * 
	 * @param source the string to translate
	 * @param table the variable translation
	 * @return The source string with its variables replaced.
	 */
	public static final String substituteVars(String source, Hashtable table) {
		char[] input = source.toCharArray();
		int i = 0;
		int length = source.length();
		StringBuffer sb = new StringBuffer(length);
		int state = 1;
		for (;;) {
			boolean noMore = false;
			switch (state) {
				case 1:
					//	Looking for $
					if (i < length) {
						// The loop ends only when state 1 runs out of input. With x mapped to "1",
						// "p$(x)q" gives "p1q".
						int c = input[i++];
						if (c == '$') {
							state = 2;
							noMore = true;
						} else if (c == -1) {
							break;
						} else {
							sb.append((char) c);
							noMore = true;
						}
					}
					break;
					//Looking for variable name						
				case 2:
					StringBuffer varName = new StringBuffer();
					while (i < length) {
						// '(' is skipped and ')' ends the name; "$$" yields "$"; any other char
						// ends the name and is read again in state 1.
						int c = input[i++];
						if (c == ')') {
							break;
						} else if (c == '(') {
							continue;
						} else if (c == -1) {
							break;
						} else if (c == '$') {
							sb.append((char) c); break;
						} else if (StringUtil.isAlphanumeric((char) c) || c == ':' || c == '_') {
							varName.append((char) c);
						} else {
							//	We try to read the next $xx
							i--;
							break;
						}
					}
					// we get the string
					String variable = varName.toString();
					int firstColon = variable.indexOf(':');
					// Text up to the first colon is dropped, so "$(a:b)" looks up "b"; a leading
					// colon is kept.
					if (firstColon > 0) {
						variable = variable.substring(firstColon + 1, variable.length());
					}
					String substitution = (String) table.get(variable);
					if (substitution != null) {
						sb.append(substitution);
					}
					state = 1;
					noMore = true;
					break;
				default:
					//we dont have to handle this state here in this moment
					break;
			}
			if (!noMore) {
				break;
			}
		}
		return sb.toString();

	}

	/**
	 * Extracts host and path from a URL String.
	 * The url can be in any of the following forms:
	 *
	 * <ul> <li><tt><b>scheme:</b>host </tt>
	 * <li><tt><b>scheme://</b>host</tt>
	 * <li><tt><b>scheme:</b>host<b>/</b>path</tt>
	 * <li><tt><b>scheme://</b>host<b>/</b>path</tt>
	 * <li><tt><b>scheme:</b>host<b>?</b>query</tt>
	 * <li><tt><b>scheme:</b>host<b>/</b>path<b>?</b>query</tt>
	 * <li><tt><b>scheme://</b>host<b>/</b>path<b>?</b>query</tt>
	 * </ul>
	 *
	 * A trailing colon is removed from the host.
	 *
	 * @param location the url
	 * @return the host part and path
	 */
	public static final String[] splitHostPath(String location) {
		String host = null;
		String path = null;
		int index = location.indexOf("://");
		if ((index != -1) && (index < 6)) {
			location = location.substring(index + 3);
		}
		index = location.indexOf("/");
		if (index > 0) {
			host = location.substring(0, index);
			path = location.substring(index);
			if (path == null || path.length() == 0) {
				path = "/";
			}
		} else {
			index = location.indexOf("?");
			if (index > 0) {
				host = location.substring(0, index);
				path = location.substring(index);
			} else {
				host = location;
				path = "/";
			}
		}
		String[] r = new String[2];
		if (host != null && host.endsWith(":")) {
			host = host.substring(0, host.length() - 1);
		}
		r[0] = host;
		r[1] = path;
		return r;
	}

 	/**
 	 * Tells if the given resource category is something other than an image.
 	 * 
 	 * @param category the resource category.
 	 * @return false for "img", true otherwise.
 	 */
 	public static boolean isNotImage(String category) {
 		boolean is = true;
 		if ("img".equals(category)) {
			is = false;
		}
 		return is;
 	}

	private void setAll(String scheme, String host, int port, String pathAndQuery, String userInfo, String path, String fragment, String query, String authority) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.pathAndQuery = pathAndQuery;
		this.userInfo = userInfo;
		this.path = path;
		this.fragment = fragment;
		this.query = query;
		this.authority = authority;
	}

	/**
	 * Repeats the static initializer's call.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("af");
	}

	public static void staticSuperCleaningRoutine() {}

}
