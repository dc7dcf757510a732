// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message): the status of a push call.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String code;
    private final String message;
    private final String value;

    public RegisterStatus(String code, String message, String value) {
        this.code = code;
        this.message = message;
        this.value = value;
    }

    @Override
    public String toString() {
        return "RegisterStatus{code='" + code + "', message='" + message + "', value='" + value + "'}";
    }
}
