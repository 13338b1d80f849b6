/*
 * Translates a stream of HTML tokens into calls on a PageRenderer that build the displayed page:
 * text runs, links and their text, images, form controls, selects, headings, styled blocks and the
 * page title. processTokens is a recursive descent: on a start tag it applies the tag's effect,
 * advance() descends into the children by calling processTokens again until the matching end
 * token, and then the tag's effect is undone; div and span do their own descent and undo. Flags
 * for title, style, script, option and textarea, together with the active link id, are shared by
 * all recursion levels and decide in emitText where collected text goes; text inside a link is
 * buffered until flushFragments sends it with the link id. Relative URLs are resolved against
 * baseUrl, images can be fetched through a lazily started loader, release() tears the instance
 * down, and the static encodeMultipart writes a multipart/form-data body without touching any
 * parse state.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import multime.MultiME;

public final class HtmlRenderer {

   
    /**
     * HTML token stream. Drives the page rendering process.
     */
    HtmlTokenizer tokenizer = new HtmlTokenizer(true);
    
    /**
     * Display canvas.
     */
    private MainCanvas screen = null;
    
    /**
     * Parsed document structure.
     */
    private Document document = null;
    
    /**
     * Page rendering engine.
     */
    PageRenderer renderer = null;
    
    /**
     * Loader of the current page.
     */
    ResourceLoader pageSource = null;
    
    /**
     * Asynchronous image loader.
     */
    public ResourceLoader imageLoader = null;
    
    /**
     * Anchor index of the link text with the smallest heading level, or -1.
     */
    public int topAnchor = -1;
    
    /**
     * Smallest heading level found in link text so far.
     */
    private int minLevel = 999;
    
    /**
     * Set when the tokenizer has consumed all tokens.
     */
    private boolean finished = false;
    
    /**
     * Set when a &lt;select&gt; element has been opened but not yet emitted.
     */
    private boolean selectPending = true;
    
    /**
     * Name of the currently open &lt;select&gt; element.
     */
    private String selectName = null;
    
    /**
     * Whether the &lt;select&gt; element supports multiple selection.
     */
    private boolean selectMultiple = false;
    
    /**
     * Accumulated &lt;option&gt; elements inside a &lt;select&gt;.
     * Each entry is a Object[] { String label, byte[] value, Boolean selected }.
     */
    private Vector selectOptions = null;
    
    /**
     * Set when an &lt;option&gt; tag has been opened but not yet closed.
     */
    private boolean inOption = false;
    
    /**
     * Text content of the current &lt;option&gt; element.
     */
    private String optionText = null;
    
    /**
     * Value attribute of the current &lt;option&gt; element.
     */
    private String optionValue = null;
    
    /**
     * Whether the current &lt;option&gt; has the 'selected' attribute.
     */
    private boolean optionSelected = false;
    
    /**
     * Active link ID, or -1 when not inside an anchor.
     */
    private int linkId = -1;
    
    /**
     * Accumulates text fragments within an anchor for later flushing.
     */
    private StringBuffer textBuffer = new StringBuffer();
    
    /**
     * Parent page URL used for resolving relative hrefs.
     */
    String baseUrl;
    
    /**
     * Active form ID, or -1 when outside a form.
     */
    private int formId = -1;
    
    /**
     * Set when a &lt;textarea&gt; is being parsed.
     */
    private boolean inTextarea = false;
    
    /**
     * Accumulated content of the current &lt;textarea&gt;.
     */
    private String textareaValue = null;
    
    /**
     * Name attribute of the current &lt;textarea&gt;.
     */
    private String textareaName = null;
    
    /**
     * Set when inside a &lt;title&gt; element.
     */
    private boolean inTitle = false;
    
    /**
     * Set when inside a &lt;style&gt; element.
     */
    private boolean inStyle = false;
    
    /**
     * Set when inside a &lt;script&gt; element (ignore its content).
     */
    private boolean inScript = false;
    
    /**
     * Base href from &lt;base&gt; tag, or the empty string if none.
     */
    private String baseHref = "";
    
    /**
     * Accumulated meta refresh redirect URLs.
     */
    public Vector refreshUrls = null;
    
    /**
     * Rendering flags; with flag 1 set, each closing &lt;td&gt; ends a block.
     */
    public short cellFlags = 0;
    
    /**
     * Form data collected from a &lt;ucf&gt; element.
     */
    public FormData formData = null;
    
    /**
     * Current block indentation level, saved and restored around &lt;div&gt; blocks.
     */
    private int blockIndent = 0;
    
    /**
     * Active text alignment constant (0 by default, 1 for centred).
     */
    private int alignment = 0;
    
    /**
     * Current block background colour, or -1 for default.
     */
    private int backgroundColor = -1;
    
    /**
     * Current font style value taken from a CSS class, or -1 for default.
     */
    private int fontStyle = -1;
    
    /**
     * Stack of active CSS class names.
     * Peeked during text emission to determine the active style.
     */
    private Stack classStack = new Stack();
    
    /**
     * Temporary buffer for accumulating text fragments in processTokens().
     */
    private StringBuffer pendingText = new StringBuffer();

    static {
        // Runs once when the class is initialised, reporting it to MultiME.classLoaded under the
        // key "ab"; staticClinitSuperClone makes the same call on demand.
        MultiME.classLoaded("ab");
    }
    
    /**
     * Returns the CSS class name at the top of the class stack,
     * or null if no class is active.
     */
    private String currentClassName() {
        // Anchors push their class, or the placeholder "__zoo__" when they have none, so inside
        // any anchor this returns a non-null name; null only appears when no anchor or classed
        // span is open.
        if (!classStack.empty())
            return (String) classStack.peek();
        return null;
    }

    // ==================================================================
    // Lifecycle
    // ==================================================================

    /**
     * Creates an HTML renderer.
     */
    public HtmlRenderer(MainCanvas screen, ResourceLoader loader, Document doc,
            ParseOptions options, PageRenderer renderer) {
        // The tokenizer comes from the field initialiser. baseUrl is left unset here and is
        // package-visible; form actions, hrefs and image sources are resolved against whatever it
        // holds when their tags are read.
        this.screen = screen;
        this.pageSource = loader;
        this.document = doc;
        this.renderer = renderer;
    }

    /**
     * Advances the tokenizer; unless the tokenizer reports isEmptyElement,
     * also processes the following tokens.
     */
    private void advance() {
        // An element the tokenizer flags as empty has no children, so the only step is moving past
        // its start token. Otherwise next() moves onto the first child token and processTokens
        // consumes the children, returning while the tokenizer sits on the element's end token or
        // at the document end; the calling start-tag branch then runs its undo step and moves past
        // that token.
        if (this.tokenizer.isEmptyElement()) {
            this.tokenizer.next();
        } else {
            this.tokenizer.next();
            this.processTokens();
        }
    }



    /**
     * Core token-processing loop.
     * Translates each HTML token into the appropriate PageRenderer emission
     * until the current element or the document ends.
     */
    void processTokens() {
        // Reset per-parse state
        this.pendingText.setLength(0);

        // done ends only this recursion level, on an END_ELEMENT token, while the finished field,
        // set at the document end, stops every level on its way back up. pendingText is shared by
        // all levels; clearing it on entry loses nothing because a start tag flushes it before
        // descending.
        boolean done = false;

        do {
            // Yielding once per token lets other threads, such as the image loader started by
            // queueImage, run during a long parse.
            Thread.yield();

            // Respect loader cancellation
            if (this.pageSource != null && !this.pageSource.isActive()) {
                // Returning sets neither done nor finished, so the caller's loop runs on, but its
                // next pass hits this same check; a cancelled loader therefore unwinds every
                // recursion level one by one, each still running its undo step and the end
                // handling at the bottom of the start-tag case.
                return;
            }

            // Token types are matched by number: 1 document end, 2 start tag, 3 end tag; every
            // other type, including 4 and 6 which carry text, goes to the default branch.
            switch (this.tokenizer.type) {
                case 1:   // END_DOCUMENT
                    done = true;
                    // Setting finished also stops every enclosing level's loop and skips the end
                    // handling after advance() in each of them.
                    this.finished = true;
                    break;

                case 2: { // START_ELEMENT
                    // Text gathered before this tag is emitted first, so it is placed ahead of
                    // whatever the tag produces and pendingText is empty when the nested
                    // processTokens starts.
                    if (this.pendingText != null && this.pendingText.length() > 0) {
                        this.emitText(this.pendingText.toString());
                        this.pendingText.setLength(0);
                    }
                    String tagName = this.tokenizer.tagName;
                    // Only the tag name is lower-cased; attribute names below are compared
                    // exactly, so for example ACTION or Href are not recognised.
                    String tagKey = tagName.toLowerCase();
                    // div and span consume their children themselves
                    boolean childrenProcessed = false;
                    // The id returned by openForm is kept in formId so every control inside
                    // attaches to that form; it is set back to -1 once the form's children are
                    // processed, so controls after the form get -1.
                    if ("form".equals(tagKey)) {
                        {
                        String action = "";
                        String method = "";
                        String acceptCharset = "";
                        String enctype = "";
                        int count = this.tokenizer.attrCount;
                        for (int i = 0; i < count; i++) {
                            String name = this.tokenizer.attrName(i);
                            // The action is resolved to an absolute URL at once; the accept
                            // charset is read from an attribute literally named charset.
                            if ("action".equals(name))
                                action = Url.resolve(this.baseUrl, this.tokenizer.attrValue(i));
                            else if ("method".equals(name))
                                method = this.tokenizer.attrValue(i);
                            else if ("charset".equals(name))
                                acceptCharset = this.tokenizer.attrValue(i);
                            else if ("enctype".equals(name))
                                enctype = this.tokenizer.attrValue(i);
                        }
                        // Any method other than post, including a missing one, yields 0; the check
                        // ignores case, so POST and Post give 1.
                        boolean isPost = "post".equals(method.toLowerCase());
                        this.formId = this.renderer.openForm(
                                StringUtil.toBytes(action),
                                StringUtil.toBytes(enctype),
                                StringUtil.toBytes(acceptCharset),
                                (byte) (isPost ? 1 : 0),
                                (byte) 1);
                        }
                    } else if ("input".equals(tagKey)) {
                        {
                        // Defaults apply when an attribute is absent: type text, empty name and
                        // value, maxlength 8192, unchecked.
                        String id = null;
                        String inputName = "";
                        String value = "";
                        String type = "text";
                        int maxLen = 8192;
                        boolean checked = false;
                        String src = "";
                        int width = 0, height = 0;
                        String alt = "";
                        int count = this.tokenizer.attrCount;
                        // When an attribute repeats, the later value wins because each match
                        // simply overwrites the variable.
                        for (int i = 0; i < count; i++) {
                            String name = this.tokenizer.attrName(i);
                            if ("name".equals(name))
                                inputName = this.tokenizer.attrValue(i);
                            else if ("value".equals(name))
                                value = this.tokenizer.attrValue(i);
                            else if ("type".equals(name))
                                type = this.tokenizer.attrValue(i);
                            else if ("size".equals(name))
                                StringUtil.parseInt(this.tokenizer.attrValue(i));
                            else if ("maxlength".equals(name))
                                maxLen = StringUtil.parseInt(this.tokenizer.attrValue(i));
                            else if ("checked".equals(name))
                                checked = true;
                            else if ("id".equals(name))
                                id = this.tokenizer.attrValue(i);
                            else if ("src".equals(name))
                                src = this.tokenizer.attrValue(i);
                            else if ("width".equals(name))
                                width = StringUtil.parseInt(this.tokenizer.attrValue(i));
                            else if ("height".equals(name))
                                height = StringUtil.parseInt(this.tokenizer.attrValue(i));
                            else if ("alt".equals(name))
                                alt = this.tokenizer.attrValue(i);
                        }
                        byte[] nameBytes = StringUtil.toBytes(inputName);
                        // Without an id attribute the name doubles as the control's id.
                        byte[] idBytes = id == null ? nameBytes : StringUtil.toBytes(id);
                        byte[] valueBytes = StringUtil.toBytes(value);
                        // The type value is matched exactly, so a type written in another case,
                        // like Checkbox, is not recognised by these tests and ends in the final
                        // branch as a plain text field.
                        if ("text".equals(type) || "password".equals(type)) {
                            int passwordFlag = 0;
                            // The password flag is the only difference between the two text-like
                            // types.
                            if ("password".equals(type))
                                passwordFlag = 1;
                            this.renderer.addTextInput(
                                    nameBytes, valueBytes,
                                    idBytes,
                                    1, -1, maxLen, passwordFlag,
                                    this.formId, -1, false, false, false);
                        } else if ("checkbox".equals(type) || "radio".equals(type)) {
                            // checkbox is passed as type code 2 and radio as 3; checked reflects
                            // whether the attribute was present at all, whatever its value.
                            int radioType;
                            if ("checkbox".equals(type))
                                radioType = 2;
                            else
                                radioType = 3;
                            this.renderer.addCheckbox(nameBytes, valueBytes,
                                    this.formId, checked, radioType, idBytes, false, false);
                        } else if ("reset".equals(type) || "submit".equals(type) || "button".equals(type)) {
                            // reset maps to code 5; submit and button both map to 4.
                            int btnType = 0;
                            if ("reset".equals(type))
                                btnType = 5;
                            else
                                btnType = 4;
                            this.renderer.addButton(nameBytes, valueBytes,
                                    this.formId, btnType, idBytes);
                        } else if ("file".equals(type)) {
                            this.renderer.addFileInput(nameBytes, this.formId, idBytes);
                        } else if ("hidden".equals(type)) {
                            this.renderer.addHiddenInput(nameBytes, valueBytes,
                                    this.formId, idBytes);
                        } else if ("image".equals(type)) {
                            // The image source is resolved against baseUrl only, without the
                            // base-href handling that img tags get.
                            String resolved = Url.resolve(this.baseUrl, src);
                            this.renderer.addImageInput(this.formId, nameBytes,
                                    idBytes,
                                    StringUtil.toBytes(resolved),
                                    StringUtil.toBytes(alt),
                                    width, height, false);
                            // The picture is fetched only when the resolved URL is non-empty, and
                            // queueImage itself does nothing in mode 0.
                            if (resolved != null && resolved.length() != 0)
                                this.queueImage(resolved);
                        } else {
                            // Unknown types are rendered as plain text fields
                            this.renderer.addTextInput(
                                    nameBytes, valueBytes,
                                    idBytes,
                                    1, -1, maxLen, 0,
                                    this.formId, -1, false, false, false);
                        }
                        }
                    } else if ("br".equals(tagKey)) {
                        // A br start tag still goes through advance() below like any other
                        // element.
                        this.renderer.lineBreak();
                    } else if ("a".equals(tagKey)) {
                        {
                        String href = null;
                        String anchorName = null;
                        String anchorId = null;
                        // An anchor without a class attribute gets the placeholder class
                        // "__zoo__", so a class is pushed for every anchor and the pop after its
                        // children always has a matching push.
                        String style = "__zoo__";
                        int count = this.tokenizer.attrCount;
                        for (int i = 0; i < count; i++) {
                            String name = this.tokenizer.attrName(i);
                            if ("href".equals(name))
                                href = Url.resolve(this.baseUrl, this.tokenizer.attrValue(i));
                            else if ("name".equals(name))
                                anchorName = this.tokenizer.attrValue(i);
                            else if ("id".equals(name))
                                anchorId = this.tokenizer.attrValue(i);
                            else if ("class".equals(name))
                                style = this.tokenizer.attrValue(i);
                        }
                        // A named or id anchor is registered whether or not the tag also has an
                        // href; id takes priority over name.
                        if (StringUtil.isNotEmpty(anchorId))
                            this.renderer.addAnchor(anchorId);
                        else if (StringUtil.isNotEmpty(anchorName))
                            this.renderer.addAnchor(anchorName);
                        this.classStack.push(style);
                        if (href != null) {
                            // Text still buffered for an enclosing link is sent with that link's
                            // id before the new link id replaces it in linkId.
                            this.flushFragments();
                            // From here until the anchor closes, emitText buffers text in
                            // textBuffer instead of emitting it, and an img inside attaches to
                            // this link id.
                            this.linkId = this.renderer.openLink(
                                    -1, -1, false, false, (byte) 1,
                                    StringUtil.toBytes(href));
                        }
                        }
                    } else if ("img".equals(tagKey)) {
                        {
                        int count = this.tokenizer.attrCount;
                        // An img tag without any attributes produces nothing.
                        if (count > 0) {
                            String src = "";
                            String alt = "";
                            int width = 0;
                            int height = 0;
                            for (int i = 0; i < count; i++) {
                                String name = this.tokenizer.attrName(i);
                                if ("src".equals(name)) {
                                    // When a base href is known it is combined with baseUrl before
                                    // src is resolved: a base without :// is spliced in after the
                                    // last slash of baseUrl, so baseUrl a/dir/page.html with base
                                    // sub/ gives a/dir/sub/page.html, while a base containing ://
                                    // replaces baseUrl outright. If baseUrl has no slash after
                                    // position 0 it is used unchanged.
                                    if (this.baseHref != null && this.baseHref.length() > 0) {
                                        String baseUrl = this.baseUrl;
                                        if (this.baseHref.indexOf("://") == -1) {
                                            int slash = baseUrl.lastIndexOf('/');
                                            if (slash > 0)
                                                baseUrl = new StringBuffer()
                                                        .append(baseUrl.substring(0, slash + 1))
                                                        .append(this.baseHref)
                                                        .append(baseUrl.substring(slash + 1, baseUrl.length()))
                                                        .toString();
                                        } else {
                                            baseUrl = this.baseHref;
                                        }
                                        src = Url.resolve(baseUrl, this.tokenizer.attrValue(i));
                                    } else {
                                        src = Url.resolve(this.baseUrl, this.tokenizer.attrValue(i));
                                    }
                                } else if ("width".equals(name)) {
                                    // ignored
                                } else if ("height".equals(name)) {
                                    // ignored
                                } else if ("alt".equals(name)) {
                                    alt = this.tokenizer.attrValue(i);
                                }
                            }
                            // Only images with a non-empty resolved source are placed; width and
                            // height stay 0 unless mode 0 sizes a box from the font.
                            if (src != null && src.length() != 0) {
                                // In mode 0 the image gets a text-sized box: one fixed character's
                                // width plus 2 by the font height, or with alt text that text's
                                // width plus 4, capped at MainCanvas.maxWidth minus 2. For example
                                // alt text 150 wide with maxWidth 120 gives 154, capped to 118.
                                if (Flags.mode == 0) {
                                    width = this.screen.font.charWidth('\u7f2c') + 2;
                                    height = this.screen.font.getHeight();
                                    if (StringUtil.isNotEmpty(alt))
                                        width = 4 + this.screen.font.stringWidth(alt);
                                    if (width > MainCanvas.maxWidth - 2)
                                        width = MainCanvas.maxWidth - 2;
                                }
                                // Inside an open link the image joins that link.
                                if (this.linkId != -1) {
                                    this.renderer.addImage(
                                            StringUtil.toBytes(src),
                                            width, height, false,
                                            this.linkId,
                                            StringUtil.toBytes(alt));
                                } else {
                                    // Outside a link the image gets its own image link opened with
                                    // the label img, and linkId is set back to -1 right after so
                                    // later text is not buffered into it.
                                    this.linkId = this.renderer.openImageLink(
                                            -1, false, true, (byte) 1,
                                            StringUtil.toBytes("img"));
                                    this.renderer.addImage(
                                            StringUtil.toBytes(src),
                                            width, height, false,
                                            this.linkId,
                                            StringUtil.toBytes(alt));
                                    this.linkId = -1;
                                }
                                // In modes other than 0 the picture data is fetched through
                                // queueImage, but only when a page loader exists.
                                if (Flags.mode != 0 && src != null && src.length() != 0
                                        && this.pageSource != null)
                                    this.queueImage(src);
                                // The canvas is flushed after each placed image, as emitText does
                                // after ordinary text.
                                this.screen.flush();
                            }
                        }
                        }
                    } else if ("font".equals(tagKey)) {
                        this.handleFont();
                    } else if ("select".equals(tagKey)) {
                        this.handleSelect();
                    } else if ("option".equals(tagKey)) {
                        this.handleOption();
                    } else if ("title".equals(tagKey)) {
                        // The title, style and script flags only redirect or drop text in
                        // emitText; each is cleared after the element's children.
                        this.inTitle = true;
                    } else if ("style".equals(tagKey)) {
                        this.inStyle = true;
                    } else if ("script".equals(tagKey)) {
                        this.inScript = true;
                    } else if ("hr".equals(tagKey)) {
                        this.renderer.horizontalRule();
                    } else if ("big".equals(tagKey) || "small".equals(tagKey)) {
                        // no effect
                    } else if ("b".equals(tagKey) || "strong".equals(tagKey)) {
                        // Bold is opened as style 1 and closed with endStyle after the children,
                        // keeping begin and end calls paired.
                        this.renderer.beginStyle(1);
                    } else if ("i".equals(tagKey) || "italic".equals(tagKey)
                            || "u".equals(tagKey)) {
                        // no effect
                    } else if ("p".equals(tagKey)) {
                        // A paragraph adds a line break only at its start; nothing is done at its
                        // end.
                        this.renderer.lineBreak();
                    } else if ("div".equals(tagKey)) {
                        // div and span call advance() and undo their own effects, so the generic
                        // descent and undo below are skipped for them.
                        this.handleDiv();
                        childrenProcessed = true;
                    } else if ("span".equals(tagKey)) {
                        this.handleSpan();
                        childrenProcessed = true;
                    } else if ("base".equals(tagKey)) {
                        this.handleBase();
                    } else if ("meta".equals(tagKey)) {
                        this.handleMeta();
                    } else if ("td".equals(tagKey)) {
                        // Every table cell sets a background colour; whether it also ends a block
                        // depends on cellFlags at its end tag.
                        this.handleTableCell();
                    } else if ("textarea".equals(tagKey)) {
                        this.handleTextarea();
                    } else if ("ucf".equals(tagKey)) {
                        this.handleFormValue();
                    } else if ("h1".equals(tagKey) || "h2".equals(tagKey)
                            || "h3".equals(tagKey) || "h4".equals(tagKey)
                            || "h5".equals(tagKey) || "h6".equals(tagKey)) {
                        // Headings choose a font size value: h1 and h2 pass 16, h3 and h4 pass 0,
                        // h5 and h6 pass 8; the size is set before the line break and closed with
                        // endStyle at the heading's end.
                        int size = 8;
                        if ("h1".equals(tagKey) || "h2".equals(tagKey))
                            size = 16;
                        else if ("h3".equals(tagKey) || "h4".equals(tagKey))
                            size = 0;
                        else if ("h5".equals(tagKey) || "h6".equals(tagKey))
                            size = 8;
                        this.renderer.setFontSize(size);
                        this.renderer.lineBreak();
                    }
                    // Process the element's children, then undo its effects
                    if (!childrenProcessed) {
                        // advance() processes all children recursively; the branches below run
                        // once the element's end has been reached and reverse what the start
                        // branch set up.
                        this.advance();
                        String tag = tagKey;
                        if ("form".equals(tag)) {
                            this.formId = -1;
                        } else if ("a".equals(tag)) {
                            // A link that was opened flushes its buffered text with its own id
                            // before linkId is cleared; an anchor with only a name or id leaves
                            // linkId as it was.
                            if (this.linkId != -1) {
                                this.flushFragments();
                                this.linkId = -1;
                            }
                            if (!this.classStack.empty())
                                this.classStack.pop();
                        } else if ("font".equals(tag)) {
                            // font undoes both of its calls: the colour reset pairs with
                            // setFontColor and endStyle with setFontSize in handleFont.
                            this.renderer.resetFontColor();
                            this.renderer.endStyle();
                        } else if ("select".equals(tag)) {
                            // The select is emitted once, at its end tag, with all options
                            // collected from its option children; the name serves as both name and
                            // id, and the width is half of MainCanvas.maxWidth, for example 120
                            // for 240. selectOptions is cleared so the next select starts with an
                            // empty list.
                            if (this.selectPending) {
                                this.selectPending = false;
                                byte[] nameBytes = StringUtil.toBytes(this.selectName);
                                this.renderer.addSelect(
                                        nameBytes, nameBytes,
                                        this.selectMultiple, false,
                                        this.formId, -1, (byte) 0,
                                        this.selectOptions,
                                        MainCanvas.maxWidth >> 1);
                                this.selectOptions = null;
                            }
                        } else if ("option".equals(tag)) {
                            // Each closed option adds an Object[] of its text, its value as bytes
                            // and a Boolean for selected; the text is null when the option had
                            // none, since optionText is only set by emitText.
                            if (this.selectOptions == null)
                                this.selectOptions = new Vector();
                            Object[] option = new Object[] {
                                this.optionText,
                                StringUtil.toBytes(this.optionValue),
                                new Boolean(this.optionSelected)
                            };
                            this.selectOptions.addElement(option);
                            // The option fields are cleared so a following option does not reuse
                            // them.
                            this.inOption = false;
                            this.optionValue = null;
                            this.optionText = null;
                        } else if ("title".equals(tag)) {
                            this.inTitle = false;
                        } else if ("style".equals(tag)) {
                            this.inStyle = false;
                        } else if ("script".equals(tag)) {
                            this.inScript = false;
                        } else if ("big".equals(tag) || "small".equals(tag)) {
                            // nothing to undo
                        } else if ("b".equals(tag) || "strong".equals(tag)) {
                            this.renderer.endStyle();
                        } else if ("i".equals(tag) || "em".equals(tag)
                                || "u".equals(tag)) {
                            // nothing to undo
                        } else if ("p".equals(tag)) {
                            // nothing to undo
                        } else if ("div".equals(tag) || "span".equals(tag)) {
                            // nothing to undo
                        } else if ("td".equals(tag)) {
                            if (StringUtil.hasFlag(this.cellFlags, 1))
                                this.renderer.endBlock(true);
                        } else if ("textarea".equals(tag)) {
                            // A textarea becomes a text input at its end tag, once its content has
                            // been captured; the name is used for both name and id, and if
                            // converting it yields null an empty byte array is used for both.
                            byte[] nameBytes = StringUtil.toBytes(this.textareaName);
                            byte[] valueBytes = StringUtil.toBytes(this.textareaValue);
                            if (nameBytes == null)
                                nameBytes = new byte[0];
                            if (this.inTextarea)
                                this.renderer.addTextInput(
                                        nameBytes, valueBytes, nameBytes,
                                        0, 0, -1,
                                        18, this.formId,
                                        -1, false, false, false);
                            // The textarea state is cleared for the next textarea.
                            this.inTextarea = false;
                            this.textareaValue = null;
                            this.textareaName = null;
                        } else if ("h1".equals(tag) || "h2".equals(tag)
                                || "h3".equals(tag) || "h4".equals(tag)
                                || "h5".equals(tag) || "h6".equals(tag)) {
                            this.renderer.endStyle();
                        }
                    }
                    // Unless the document ended inside the children, the tokenizer gets an
                    // end-element emit call and then moves past the current token, so this level's
                    // loop resumes on the token after the element.
                    if (!this.finished) {
                        this.tokenizer.emit(3, "", null);
                        this.tokenizer.next();
                    }
                    break;
                }
                case 3: // END_ELEMENT
                    // Any text still pending belongs to the element that is ending, so it is
                    // emitted before returning.
                    if (this.pendingText != null && this.pendingText.length() > 0) {
                        this.emitText(this.pendingText.toString());
                        this.pendingText.setLength(0);
                    }
                    // The tokenizer is left on the end token; the start-tag branch of the
                    // enclosing level moves past it.
                    done = true;
                    break;
                default: { // TEXT, ENTITY_REF and other tokens
                    // Only type 4, and type 6 when a tag name is set, contribute text; it is
                    // trimmed and appended to pendingText, which is emitted when the next start or
                    // end tag arrives.
                    String t = this.tokenizer.text();
                    if (t != null && t.length() > 0) {
                        t = t.trim();
                        if (t != null && t.length() > 0) {
                            if (this.tokenizer.type == 4
                                    || (this.tokenizer.type == 6 && this.tokenizer.tagName != null)) {
                                if (this.pendingText == null)
                                    this.pendingText = new StringBuffer();
                                this.pendingText.append(t);
                            }
                        }
                    }
                    // Every token reaching this branch is consumed here, including ignored types,
                    // so the loop always advances.
                    this.tokenizer.next();
                    break;
                }
            }
        } while (!done && !this.finished);
    }



    /**
     * Emits a text fragment respecting current context.
     */
    private void emitText(String text) {
        // The text is trimmed again, so whitespace-only input does nothing.
        if (text == null || text.length() == 0)
            return;
        String trimmed = text.trim();
        if (trimmed == null || trimmed.length() == 0)
            return;

        // The context checks run in a fixed order and the first match wins: style, title, script,
        // option, textarea, then ordinary text. So text inside a style element is parsed as CSS
        // even within a link or option.
        if (this.inStyle) {
            // Parse CSS class definitions
            if (this.document.cssClasses == null)
                this.document.cssClasses = new Hashtable();
            // CSS text is parsed into the document's shared cssClasses table, created on first
            // use; the class, id and font-size lookups in handleDiv and handleSpan read from that
            // table. Parse errors are swallowed.
            CssUtil parser = new CssUtil();
            parser.styles = this.document.cssClasses;
            try {
                parser.parse(trimmed);
            } catch (Exception e) {
                // ignore CSS parse errors
            }
            return;
        }
        if (this.inTitle) {
            // Title text goes to the renderer rather than onto the page.
            this.renderer.setTitle(StringUtil.toBytes(trimmed));
            return;
        }
        if (this.inScript)
            return;
        // An option keeps only the last text passed here, and a textarea likewise; both are
        // consumed at their end tags.
        if (this.inOption) {
            this.optionText = trimmed;
            return;
        }
        if (this.inTextarea) {
            this.textareaValue = trimmed;
            return;
        }

        // The class on top of the stack styles the text.
        String style = this.currentClassName();

        // Inside a link the text is held back in textBuffer until flushFragments, so it is emitted
        // with the link id; outside one, linkId is -1 here and is passed as such.
        if (this.linkId != -1)
            this.textBuffer.append(trimmed);
        else
            this.renderer.emitChars(trimmed.toCharArray(), this.linkId, style, this.alignment);

        // Only ordinary text reaches this flush; the context branches above return before it.
        this.screen.flush();
    }

    /**
     * Flushes accumulated anchor text to the PageRenderer.
     */
    private final void flushFragments() {
        // Sends the buffered link text with the current linkId, so it has to run before linkId
        // changes, which is why anchor start and end call it first.
        if (this.textBuffer.length() > 0) {
            char[] chars = StringUtil.toCharArray(this.textBuffer);
            String style = this.currentClassName();
            this.renderer.emitChars(chars, this.linkId, style, this.alignment);
            String text = new String(chars);
            // Heading-like link text records the anchor count at that moment in topAnchor when its
            // level is at most the smallest seen so far; with <= ties move topAnchor to the later
            // link. For example levels 2, 1, 1 set minLevel to 2, 1, 1 and update topAnchor all
            // three times.
            if (StringUtil.isHeading(text)) {
                int level = StringUtil.parseHeading(text);
                if (level <= this.minLevel) {
                    this.minLevel = level;
                    this.topAnchor = this.document.anchorCount;
                }
            }
            // Clearing the buffer keeps the next link's text separate.
            this.textBuffer.setLength(0);
        }
    }

    /**
     * Processes a &lt;span&gt; element, applying its class and font-size
     * style around its content.
     */
    private void handleSpan() {
        // Font size comes from the class's entry under key 5 in cssClasses, then an inline
        // font-size overrides it; setFontSize is called only if one of them gives a value other
        // than -1, and the matching endStyle only then, after the children.
        int count = this.tokenizer.attrCount;
        String classAttr = null;
        String style = null;
        int fontSize = -1;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("class".equals(name))
                classAttr = value;
            else if ("style".equals(name))
                style = value;
            i++;
        }
        // The class is pushed so text inside the span uses it, and popped after the children.
        if (classAttr != null) {
            this.classStack.push(classAttr);
            int size = CssUtil.findInt(classAttr,
                    this.document.cssClasses, 5);
            if (size != -1)
                fontSize = size;
        }
        // The style attribute is parsed only when it mentions font-size.
        if (style != null && style.indexOf("font-size") != -1) {
            Hashtable attrs = null;
            CssUtil util = new CssUtil();
            try {
                attrs = util.parseStyle(style);
            } catch (IOException io) {
                // ignored
            }
            int size = CssUtil.toFontSize(attrs.get("font-size"));
            if (size != -1)
                fontSize = size;
        }
        if (fontSize != -1)
            this.renderer.setFontSize(fontSize);
        // advance() processes the span's children with the class and size in effect.
        this.advance();
        if (classAttr != null)
            this.classStack.pop();
        if (fontSize != -1)
            this.renderer.endStyle();
    }

    /**
     * Processes a &lt;ucf&gt; element, collecting type and value attributes into formData.
     */
    private void handleFormValue() {
        // Both type and value attributes must be present; a later duplicate attribute overwrites
        // an earlier one.
        String type = null;
        String value = null;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String val = this.tokenizer.attrValue(i);
            if ("type".equals(name))
                type = val;
            if ("value".equals(name))
                value = val;
            i++;
        }
        // formData starts out null and is public; it must be assigned before a ucf tag with both
        // attributes is read, since addEntry is called on it.
        if (type != null && value != null)
            this.formData.addEntry(type, value);
    }

    /**
     * Processes a &lt;textarea&gt; element, pulling the name attribute
     * and setting up the capture state.
     */
    private final void handleTextarea() {
        // Only the name attribute is read; the content arrives later through emitText while
        // inTextarea is set, and the text input is added at the end tag.
        String name = null;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String attrName = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("name".equals(attrName))
                name = value;
            i++;
        }
        this.inTextarea = true;
        this.textareaName = name;
    }

    /**
     * Processes a &lt;td&gt; element, passing its bgcolor hex value
     * (white by default) to the renderer.
     */
    private void handleTableCell() {
        String bgcolor = null;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("bgcolor".equals(name))
                bgcolor = value;
            i++;
        }
        // White is the default; only values starting with # are parsed, with the rest prefixed by
        // 0x, so #336699 becomes 0x336699 for StringUtil.parseInt. Named colours such as red keep
        // white.
        int color = 0xFFFFFF;
        if (bgcolor != null && bgcolor.length() > 0 && bgcolor.charAt(0) == '#')
            color = StringUtil.parseInt("0x"
                    + bgcolor.substring(1, bgcolor.length()));
        // The colour is set for every td, including cells without bgcolor.
        this.renderer.setBackgroundColor(color, true);
    }

    /**
     * Processes a &lt;meta&gt; element, capturing the http-equiv=refresh
     * redirect URL and content attribute.
     */
    private void handleMeta() {
        String httpEquiv = null;
        String content = null;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("http-equiv".equals(name))
                httpEquiv = value;
            else if ("content".equals(name))
                content = value;
            i++;
        }
        // Only an http-equiv of exactly refresh with a content attribute is recorded; refreshUrls
        // is created on first use and gains one entry per such tag.
        if ("refresh".equals(httpEquiv) && content != null) {
            if (this.refreshUrls == null)
                this.refreshUrls = new Vector();
            String url = null;
            // With a semicolon, the URL part starts after url=, matched in any case and searched
            // from the semicolon, or else right after the semicolon; it is resolved against the
            // loader's base URL, so pageSource must be set, and the part up to and including the
            // semicolon is put back in front. For example 5;url=next.html has the semicolon at 1
            // and url= at 2, giving rest next.html and then 5; followed by the resolved URL.
            int semi = content.indexOf(';');
            if (semi != -1) {
                int urlIndex;
                String rest = content.substring((urlIndex = content.toLowerCase().indexOf("url=", semi)) >= 0
                        ? urlIndex + 4 : semi + 1, content.length());
                url = Url.resolve(this.pageSource.baseUrl, rest);
                url = new StringBuffer()
                        .append(content.substring(0, semi + 1))
                        .append(url).toString();
            } else {
                // Without a semicolon, the content and the loader's base URL are passed to
                // StringUtil.join with a semicolon.
                url = StringUtil.join(content, ";", this.pageSource.baseUrl);
            }
            // Each entry combines the http-equiv value and the URL through StringUtil.join with |.
            this.refreshUrls.addElement(StringUtil.join(httpEquiv, "|", url));
        }
    }

    /**
     * Processes a &lt;div&gt; element with optional style/class/id attributes.
     */
    private void handleDiv() {
        String style = null;
        String classAttr = null;
        String id = null;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("style".equals(name))
                style = value;
            else if ("class".equals(name))
                classAttr = value;
            else if ("id".equals(name))
                id = value;
            i++;
        }
        int[][] blockMargins = null;
        // The outer alignment, background and font style are saved so the children can change them
        // and the outer values come back afterwards; because the fields carry over, a nested div
        // inherits its parent's background unless it sets its own.
        int savedIndent = this.blockIndent;
        int savedAlignment = this.alignment;
        int savedColor = this.backgroundColor;
        int savedFontStyle = this.fontStyle;
        int fontSize = -1;
        // The class is looked up in cssClasses under keys 1 to 5: font style, background colour, a
        // margin table whose rows 0 and 1 are used before and after the content, an alignment
        // string and font size; a lookup giving -1 keeps the inherited value, and only the
        // alignment center changes alignment.
        if (classAttr != null) {
            int v = CssUtil.findInt(classAttr,
                    this.document.cssClasses, 1);
            if (v != -1)
                this.fontStyle = v;
            v = CssUtil.findInt(classAttr,
                    this.document.cssClasses, 2);
            if (v != -1)
                this.backgroundColor = v;
            blockMargins = (int[][]) CssUtil.getValue(classAttr,
                    this.document.cssClasses, 3);
            String align = (String) CssUtil.getValue(classAttr,
                    this.document.cssClasses, 4);
            fontSize = CssUtil.findInt(classAttr,
                    this.document.cssClasses, 5);
            if ("center".equals(align))
                this.alignment = 1;
        }
        // The id is looked up as #id, and a non-zero colour from it overrides the class
        // background.
        if (id != null) {
            id = new StringBuffer().append('#').append(id).toString();
            int c = CssUtil.findColor(id, this.document.cssClasses);
            if (c != 0)
                this.backgroundColor = c;
        }
        // An inline style is parsed only when it mentions background-color or font-size, and its
        // values override both class and id; any exception here is swallowed, keeping the values
        // found so far.
        if (style != null && (style.indexOf("background-color") != -1
                || style.indexOf("font-size") != -1)) {
            CssUtil u = new CssUtil();
            try {
                Hashtable attrs = u.parseStyle(style);
                int c = CssUtil.toColor(attrs.get("background-color"));
                int size = CssUtil.toFontSize(attrs.get("font-size"));
                if (size != -1)
                    fontSize = size;
                if (c != -1)
                    this.backgroundColor = c;
            } catch (Exception ignored) {
                // ignored
            }
        }

        // Row 0 of the margin table is applied before the content and row 1 after it, each as
        // three values, and a row whose first value is 0 is skipped.
        if (blockMargins != null && blockMargins[0][0] != 0) {
            this.renderer.setBlockMargin(blockMargins[0][0], blockMargins[0][1], blockMargins[0][2]);
        }
        if (fontSize != -1)
            this.renderer.setFontSize(fontSize);
        if (this.fontStyle != -1)
            this.renderer.setFontStyle(this.fontStyle);
        // The background is always passed, even -1 when neither this div nor an outer one set one,
        // and a line break starts the block.
        this.renderer.setBackgroundColor(this.backgroundColor, true);
        this.renderer.lineBreak();

        // The children are processed with this div's settings in effect.
        this.advance();

        // Restoring happens before endBlock so the outer font style is applied again for what
        // follows; endStyle is called only when this div called setFontSize, keeping them paired.
        this.blockIndent = savedIndent;
        this.alignment = savedAlignment;
        this.backgroundColor = savedColor;
        this.fontStyle = savedFontStyle;

        if (this.fontStyle != -1)
            this.renderer.setFontStyle(this.fontStyle);
        this.renderer.endBlock(true);
        if (fontSize != -1)
            this.renderer.endStyle();
        if (blockMargins != null && blockMargins[1][0] != 0) {
            this.renderer.setBlockMargin(blockMargins[1][0], blockMargins[1][1], blockMargins[1][2]);
        }
    }

    /**
     * Processes a &lt;base&gt; element, capturing the href attribute
     * for subsequent resource resolution.
     */
    private void handleBase() {
        // A later href replaces an earlier one; an empty or missing value resets baseHref to the
        // empty string, which turns off the base handling for img sources.
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String value = this.tokenizer.attrValue(i);
            if ("href".equals(name))
                this.baseHref = value != null && value.length() != 0
                        ? value : "";
            i++;
        }
    }

    /**
     * Processes an &lt;option&gt; element, capturing value and
     * selected attributes.
     */
    private void handleOption() {
        // Without a value attribute the option's value is the empty string, not its text; selected
        // is true whenever the attribute is present.
        String value = "";
        // inOption makes emitText store the option's text until the option's end tag clears it.
        this.inOption = true;
        boolean selected = false;
        int count = this.tokenizer.attrCount;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            String val = this.tokenizer.attrValue(i);
            if ("value".equals(name))
                value = val;
            else if ("selected".equals(name))
                selected = true;
            i++;
        }
        this.optionValue = value;
        this.optionSelected = selected;
    }

    /**
     * Processes a &lt;select&gt; element, capturing its name and
     * multiple attributes.
     */
    private void handleSelect() {
        // selectPending is set so the select is emitted at its end tag. A select with no
        // attributes is named emptyName, while one with attributes but no name attribute gets an
        // empty name.
        int count = this.tokenizer.attrCount;
        this.selectPending = true;
        if (count <= 0) {
            this.selectName = "emptyName";
            return;
        }
        String name = "";
        boolean multiple = false;
        int i = 0;
        while (i < count) {
            String attrName = this.tokenizer.attrName(i);
            if ("name".equals(attrName)) {
                name = this.tokenizer.attrValue(i);
            } else if ("multiple".equals(attrName)) {
                // multiple counts as set when the attribute has no value, or when its value is
                // true or multiple in any case; any other value, such as false, leaves single
                // selection.
                String value = this.tokenizer.attrValue(i);
                if (value != null) {
                    value = value.toLowerCase();
                    multiple = "true".equals(value) || "multiple".equals(value);
                } else {
                    multiple = true;
                }
            }
            i++;
        }
        String finalName = "";
        if (name != null)
            finalName = name;
        this.selectName = finalName;
        this.selectMultiple = multiple;
    }

    /**
     * Processes a &lt;font&gt; element's color and size attributes,
     * applying the parsed values to the PageRenderer.
     */
    private void handleFont() {
        int count = this.tokenizer.attrCount;
        String color = null;
        String size = null;
        int i = 0;
        while (i < count) {
            String name = this.tokenizer.attrName(i);
            if ("color".equals(name))
                color = this.tokenizer.attrValue(i);
            if ("size".equals(name))
                size = this.tokenizer.attrValue(i);
            i++;
        }
        // The colour is 0 unless the value starts with #, in which case the rest is prefixed with
        // 0x, for example #FF0000 to 0xFF0000, and parsed; setFontColor is called even without a
        // color attribute.
        int fontColor = 0;
        if (StringUtil.isNotEmpty(color)
                && color.charAt(0) == '#')
            fontColor = StringUtil.parseInt(
                    "0x" + color.substring(1, color.length()));
        this.renderer.setFontColor(fontColor);
        // Size defaults to 1; any parsed size up to 4 maps to font size 8 and anything larger to
        // 16, so size 3 gives 8 and size 5 gives 16.
        int fontSize = 1;
        if (StringUtil.isNotEmpty(size))
            fontSize = StringUtil.parseInt(size);
        if (fontSize <= 4)
            fontSize = 8;
        else
            fontSize = 16;
        this.renderer.setFontSize(fontSize);
    }

    /**
     * Queues an image URL for asynchronous loading.
     *
     * Does nothing when mode is 0. Otherwise the image loader is lazily
     * created and started on first use.
     */
    private void queueImage(String url) {
        // In mode 0 images are not fetched, matching the text-sized boxes the img branch gives
        // them in that mode.
        if (Flags.mode == 0) {
            return;
        }
        // The loader is created and started for the first image only; later URLs are added to the
        // same running loader.
        if (this.imageLoader == null) {
            this.imageLoader = new ResourceLoader(this.document, this.renderer);
            this.imageLoader.start();
        }
        this.imageLoader.load(url);
    }

    /**
     * Releases all renderer resources.
     */
    public final void release() {
        // Disposes the renderer, closes the tokenizer and drops every reference; the instance
        // cannot be used for parsing afterwards, since processTokens would reach the null
        // tokenizer.
        this.baseHref = null;
        this.screen = null;
        if (this.renderer != null) {
            this.renderer.dispose();
            this.renderer = null;
        }
        if (this.tokenizer != null) {
            this.tokenizer.close();
            this.tokenizer = null;
        }
        this.textareaName = null;
        this.textareaValue = null;
        this.selectName = null;
        this.formData = null;

        this.document = null;
        this.selectOptions = null;
        this.optionValue = null;
        this.optionText = null;
        this.refreshUrls = null;

        this.imageLoader = null;

        if (this.classStack != null)
            this.classStack.removeAllElements();
        this.classStack = null;

        this.baseUrl = null;

        if (this.pendingText != null)
            this.pendingText.setLength(0);
        this.pendingText = null;

        if (this.textBuffer != null)
            this.textBuffer.setLength(0);
        this.textBuffer = null;
    }

    /**
     * Encodes form data as a multipart/form-data byte stream.
     * Each name/value pair is written as a multipart section.
     * File fields (files[i], a path prefixed with '/') are read from the file system.
     * Returns null when the stream cannot be written, e.g. a file that cannot be read.
     */
    public static final byte[] encodeMultipart(String[] names, String[] values, boolean[] files,
            String encoding, OutputStream out) {
        try {
            // names, values and files are read at the same index, so values and files need at
            // least names.length entries; entries with a null or empty name, and the field
            // clientAction, are left out.
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String value = values[i];
                if (name != null && name.length() != 0) {
                    // A null value is sent as an empty string.
                    if (value == null)
                        value = "";
                    if (!"clientAction".equals(name)) {
                        // A field is sent as a file only when flagged and its value is a path
                        // starting with / and not ending with /; flagged fields failing that are
                        // sent as ordinary text fields.
                        if (files[i] && value.startsWith("/")
                                && !value.endsWith("/")) {
                            if (!StringUtil.isEmpty(value)) {
                                StringBuffer header = new StringBuffer();
                                // Each part starts with -- followed by the fixed boundary and
                                // CRLF; the request's Content-Type header needs the same boundary
                                // for the body to be split into parts.
                                header.append("--").append("----------izQ290kHh6g3Yn2IeyJCoc").append("\r\n");
                                header.append("Content-Disposition: form-data; name=\"")
                                        .append(name).append("\";");
                                // The full path is sent as the filename, and only names ending in
                                // .jpg in any case are labelled image/jpeg.
                                header.append(" filename=\"").append(value)
                                        .append("\"").append("\r\n");
                                if (value.toLowerCase().endsWith(".jpg"))
                                    header.append("Content-Type: image/jpeg").append("\r\n");
                                else
                                    header.append("Content-Type: application/octet-stream").append("\r\n");
                                header.append("\r\n");
                                // Headers use String.getBytes(), the platform default charset,
                                // while the file bytes are copied from FileStore straight into
                                // out.
                                out.write(header.toString().getBytes());
                                FileStore.copyFile(value, out);
                                out.write("\r\n".getBytes());
                            }
                        } else {
                            // A text part is assembled in memory and written to out in one call;
                            // its value is encoded by StringUtil.encodeValue with the given
                            // encoding.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            StringBuffer header = new StringBuffer();
                            header.append("--").append("----------izQ290kHh6g3Yn2IeyJCoc").append("\r\n");
                            header.append("Content-Disposition: form-data; name=\"")
                                    .append(name).append("\"");
                            header.append("\r\n\r\n");
                            baos.write(header.toString().getBytes());
                            baos.write(StringUtil.encodeValue(value, encoding));
                            baos.write("\r\n".getBytes());
                            out.write(baos.toByteArray());
                        }
                    }
                }
            }
            // The closing delimiter is the boundary with -- on both sides.
            out.write("--".getBytes());
            out.write("----------izQ290kHh6g3Yn2IeyJCoc".getBytes());
            out.write("--\r\n".getBytes());
        } catch (IOException e) {
            // Part of the body may already have been written to out by the time this null is
            // returned.
            return null;
        }
        // On success the body is in out and the returned array is empty, so callers tell success
        // from failure by null, not by content. For example names q and photo, values hi and
        // /a/b.JPG, files false and true write a text part q, a file part photo labelled
        // image/jpeg, then the closing boundary.
        return new byte[0];
    }

    /**
     * Repeats the static initialiser's MultiME.classLoaded call.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ab");
    }

    public static void staticSuperCleaningRoutine() {}
}
