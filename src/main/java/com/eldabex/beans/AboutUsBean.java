/*
 * Holds thirteen text values for an about-us record: contact text, services, legal text, small and
 * large logo addresses, a link and a title, plus an id, creator and timestamps. Every getter turns
 * a null field into an empty string. getUrl also unescapes slashes on the way out, while the
 * stored field keeps the text exactly as set. It declares no Serializable interface, unlike
 * several other beans in this package.
 */
package com.eldabex.beans;

public class AboutUsBean {
    private String update_time;
    private String opt_user_name;
    private String create_time;
    private String call_me;
    /**
     * s_logo_url and b_logo_url are separate values with separate getters, getSLogoUrl and
     * getBLogoUrl; neither is derived from the other.
     */
    private String s_logo_url;
    private String services;
    private String opt_user_id;
    private String aboutus;
    private String id;
    private String laws;
    private String b_logo_url;
    /**
     * Stored exactly as set, escaped slashes included; only getUrl rewrites them, so reading the
     * field directly gives different text than the getter.
     */
    private String url;
    private String title;

    public String getUpdateTime() {
        if (update_time == null) {
            return "";
        }
        return update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getOptUserName() {
        if (opt_user_name == null) {
            return "";
        }
        return opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    public String getCreateTime() {
        if (create_time == null) {
            return "";
        }
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getCallMe() {
        if (call_me == null) {
            return "";
        }
        return call_me;
    }

    public void setCallMe(String call_me) {
        this.call_me = call_me;
    }

    public String getSLogoUrl() {
        if (s_logo_url == null) {
            return "";
        }
        return s_logo_url;
    }

    public void setSLogoUrl(String s_logo_url) {
        this.s_logo_url = s_logo_url;
    }

    public String getServices() {
        if (services == null) {
            return "";
        }
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getOptUserId() {
        if (opt_user_id == null) {
            return "";
        }
        return opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getAboutus() {
        if (aboutus == null) {
            return "";
        }
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLaws() {
        if (laws == null) {
            return "";
        }
        return laws;
    }

    public void setLaws(String laws) {
        this.laws = laws;
    }

    public String getBLogoUrl() {
        if (b_logo_url == null) {
            return "";
        }
        return b_logo_url;
    }

    public void setBLogoUrl(String b_logo_url) {
        this.b_logo_url = b_logo_url;
    }

    /**
     * The null check must come before replace, since calling replace on a null url would throw a
     * NullPointerException; an unset url yields "" instead.
     */
    public String getUrl() {
        if (url == null) {
            return "";
        }
        // This is a plain-text replace, not a regex. Each two-character sequence backslash-slash
        // becomes one slash, so a\/b comes back as a/b. A url without that sequence is
        // returned unchanged, and the stored field keeps its original text.
        return url.replace("\\/", "/");
    }

    /**
     * No unescaping happens here, so a setUrl followed by getUrl does not give back the same text
     * when the value holds a backslash-slash pair.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
