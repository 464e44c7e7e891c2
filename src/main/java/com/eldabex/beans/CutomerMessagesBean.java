/*
 * Holds one message as five text fields: an id, a creation time, a title, alert text and a
 * read_bit flag. Getters map null to "", except getRead_bit, which maps null to "0".
 */
package com.eldabex.beans;

import java.io.Serializable;

public class CutomerMessagesBean implements Serializable{

    private String id;
    private String create_time;
    private String alert_message;
    private String title_message;
    /**
     * Any stored text other than null, including "", is returned unchanged, so a read check must
     * compare the exact string; only an unset value becomes "0".
     */
    private String read_bit;

    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        if(create_time==null){
            return "";
        }
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAlert_message() {
        if(alert_message==null){
            return "";
        }
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public String getTitle_message() {
        if(title_message==null){
            return "";
        }
        return title_message;
    }

    public void setTitle_message(String title_message) {
        this.title_message = title_message;
    }

    /**
     * Falls back to "0" rather than "", so an unset flag reads the same as a stored "0".
     */
    public String getRead_bit() {
        if(read_bit==null){
            return "0";
        }
        return read_bit;
    }

    public void setRead_bit(String read_bit) {
        this.read_bit = read_bit;
    }

    /**
     * Keep this fixed; changing it makes earlier serialized messages fail to read back.
     */
    private static final long serialVersionUID = 954924861368803615L;
}
