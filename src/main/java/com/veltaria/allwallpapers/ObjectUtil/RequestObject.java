/*
 * Holds a keyword, a server URL, an HTTP verb, a connection kind and a first-page flag, all set
 * through chained setters that return the same instance. Parcelable support lets the object ride
 * inside intents. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, so a new field has to go in at the same point in both.
 */
package com.veltaria.allwallpapers.ObjectUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.InterfaceUtil.ConnectionCallback;

/**
 * One request to the photo server. It is parcelled into the background services' intents; the
 * callback stays behind, since only UI requests use it.
 */
public class RequestObject implements Parcelable {

    /**
     * requestType starts as GET and this class has no setter for it.
     */
    private String photoKeyword, serverUrl, requestType = "GET";
    private Constant.CONNECTION_TYPE connectionType;
    private Constant.CONNECTION connection;
    /**
     * Starts true; ListOfWallpaperTest passes false to mark a reply as a later page rather than
     * the first one.
     */
    private boolean firstRequest = true;
    /**
     * Never written to the parcel, so an instance rebuilt by CREATOR always has a null callback.
     */
    private ConnectionCallback connectionCallback;

    public RequestObject() {
    }

    /**
     * Reads in the write order below: three strings, two enums, then one byte. Each enum goes
     * through Serializable, so a null enum written below comes back as null.
     */
    protected RequestObject(Parcel in) {
        photoKeyword = in.readString();
        serverUrl = in.readString();
        requestType = in.readString();
        connectionType = (Constant.CONNECTION_TYPE) in.readSerializable();
        connection = (Constant.CONNECTION) in.readSerializable();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        firstRequest = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoKeyword);
        dest.writeString(serverUrl);
        dest.writeString(requestType);
        dest.writeSerializable(connectionType);
        dest.writeSerializable(connection);
        dest.writeByte((byte) (firstRequest ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<RequestObject> CREATOR = new Creator<RequestObject>() {
        @Override
        public RequestObject createFromParcel(Parcel in) {
            return new RequestObject(in);
        }

        @Override
        public RequestObject[] newArray(int size) {
            return new RequestObject[size];
        }
    };

    public String getPhotoKeyword() {
        return photoKeyword;
    }

    public RequestObject setPhotoKeyword(String photoKeyword) {
        this.photoKeyword = photoKeyword;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public RequestObject setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getRequestType() {
        return requestType;
    }

    public Constant.CONNECTION_TYPE getConnectionType() {
        return connectionType;
    }

    public RequestObject setConnectionType(Constant.CONNECTION_TYPE connectionType) {
        this.connectionType = connectionType;
        return this;
    }

    public Constant.CONNECTION getConnection() {
        return connection;
    }

    public RequestObject setConnection(Constant.CONNECTION connection) {
        this.connection = connection;
        return this;
    }

    public boolean isFirstRequest() {
        return firstRequest;
    }

    public RequestObject setFirstRequest(boolean firstRequest) {
        this.firstRequest = firstRequest;
        return this;
    }

    public ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    public RequestObject setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
        return this;
    }
}
