/*
 * Holds a cookie's name, value, domain, path and expiry fields, and toString renders only the name
 * and value; the static block and staticClinitSuperClone make the same MultiME.classLoaded call.
 */
package unnamed;

import multime.MultiME;

public final class Cookie {
    public String name;
    public String value;
    public String domain;

    public String cookiePath;
    public long expires = 0;

    public long maxAge = 0;

    static {
        MultiME.classLoaded("aj");
    }

    public final String toString() {
        StringBuffer rv = new StringBuffer();

        // An absent or empty name yields "", and a null value is replaced in the field itself, so
        // "id" with no value gives "id=;".
        if (this.name != null && this.name.length() > 0) {
            rv.append(this.name);
            rv.append("=");
            if (this.value == null) {
                this.value = "";
            }
            rv.append(this.value);
            rv.append(";");
        }
        return rv.toString();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("aj");
    }

    public static void staticSuperCleaningRoutine() {}
}
