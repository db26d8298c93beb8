/*
 * Name/value pair for Apache HTTP request parameters. Each supported value type is turned into a
 * string when the pair is built, and pairs sort by name, then by value.
 */
package dalsanex.tingshu.netserver;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.http.NameValuePair;

public class RequestParameters implements Serializable, Comparable<RequestParameters>, NameValuePair {
    private static final long serialVersionUID = -6947505100382889297L;
    private String name;
    private String value;

    public RequestParameters(String name, int value) {
        this.name = name;
        // int and long become their decimal text, so 42 gives "42".
        this.value = "" + value;
    }

    public RequestParameters(String name, long value) {
        this.name = name;
        this.value = "" + value;
    }

    public RequestParameters(String name, Object value) {
        this.name = name;
        if (value == null) {
            // A null object becomes an empty string, unlike the String constructor, which keeps
            // null.
            this.value = "";
        } else {
            this.value = value.toString();
        }

    }

    public RequestParameters(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public RequestParameters(String name, long[] value) {
        this.name = name;
        // Example: {1, 2} becomes "[1, 2]", and a null array becomes "null".
        this.value = Arrays.toString(value);
    }

    public int compareTo(RequestParameters param) {
        // Both names must be non-null, and both values too when the names are equal; otherwise
        // String.compareTo throws NullPointerException.
        int result = this.getName().compareTo(param.getName());
        if (result == 0) {
            result = this.getValue().compareTo(param.getValue());
        }

        return result;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
