/*
 * Data holder for one stream of a channel. ChannelParser fills each field from one element of a
 * channel's sources array.
 */
package com.ralvodor.tvincaperu.model;

public class StreamSource {
    private Integer codStream;
    private String mime;
    private String type;
    private String url;
    private String senial;
    /**
     * True only when the element's available integer is exactly 1; null until set after the
     * no-argument constructor.
     */
    private Boolean available;

    public StreamSource() {
    }

    /**
     * Argument order is codStream, mime, type, url, senial, available. ChannelParser passes its
     * values in this order when copying.
     */
    public StreamSource(Integer codStream, String mime, String type, String url, String senial, Boolean available) {
        this.codStream = codStream;
        this.mime = mime;
        this.type = type;
        this.url = url;
        this.senial = senial;
        this.available = available;
    }

    public Integer getCodStream() {
        return codStream;
    }

    public void setCodStream(Integer codStream) {
        this.codStream = codStream;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSenial() {
        return senial;
    }

    public void setSenial(String senial) {
        this.senial = senial;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }
}
