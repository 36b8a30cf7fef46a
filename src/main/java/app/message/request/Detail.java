/*
 * Plain mutable record of seven address and contact strings, each with a setter and a getter, plus
 * a toString that prints them all; no field is checked or defaulted, so a field that is never set
 * stays null.
 */
package app.message.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Detail {
    public String region;
    public String name;
    public String code;
    public String address;
    public String city;
    public String email;
    public String street;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getStreet() {
        return street;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Puts decrypt-helper output before each field in the fixed order region, name, code,
        // address, city, email, street, and follows every value with a single quote, ending with a
        // closing brace. Unset fields print as null; for example, a region of "EU" appears as EU'
        // after its prefix.
        return Base64DecryptUtils.decrypt(new byte[]{}, 205) + region + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 175) + name + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 139) + code + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 232) + address + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 26) + city + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 49) + email + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 121) + street +
                "'}";
    }
}
