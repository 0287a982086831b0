/*
 * Holds a user's message, device id, rating and device model, and turns them into a map of strings
 * under fixed key names.
 */
package in.co.gallavel.datalib.model;

import java.util.HashMap;
import java.util.Map;

public class Feedback {
    private String Message;
    private String DeviceId;
    private float Rating;
    private String deviceModel;

    public Feedback(String message, String deviceId, float rating, String deviceModel) {
        this.Message = message;
        this.DeviceId = deviceId;
        this.Rating = rating;
        this.deviceModel = deviceModel;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMessage() {
        return Message;
    }

    public float getRating() {
        return Rating;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setRating(float rating) {
        this.Rating = rating;
    }

    /**
     * The keys differ from the field names: the device id goes under "RegId" and the model under
     * "device". Float.toString writes a rating of 4 as "4.0" and 4.5 as "4.5". A null field is put
     * in as a null value.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("message", Message);
        params.put("RegId", DeviceId);
        params.put("Rating", Float.toString(Rating));
        params.put("device", deviceModel);
        return params;
    }
}
