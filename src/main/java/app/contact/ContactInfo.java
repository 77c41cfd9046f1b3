/*
 * Holds four strings from a contact reply: a code, a name, an address and a phone number, set once
 * by the constructor and read through getters.
 */
package app.contact;

public class ContactInfo {
    private String tCode;
    private String name;
    private String address;
    private String phone;

    public ContactInfo(String tCode, String name, String address, String phone) {
        this.tCode = tCode;
        this.name = name;
        this.address = address;
        this.phone = phone;
    }

    public String getAddress() {
        return this.address;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getTCode() {
        return this.tCode;
    }

    public String getName() {
        return this.name;
    }
}
