/*
 * Data holder for one channel: its code, name, image, availability and the StreamSource entries it
 * can be played from, as filled by ChannelParser.
 */
package com.ralvodor.tvincaperu.model;

import java.util.List;

public class Channel {
    private Integer codCanal;
    private String name;
    private String image;
    private Boolean available;
    /**
     * The same list reference is stored and returned, so changes made through the caller's list or
     * through getSources show up here too.
     */
    private List<StreamSource> sources;

    public Channel() {
    }

    public Channel(Integer codCanal, String name, String image, Boolean available, List<StreamSource> sources) {
        this.codCanal = codCanal;
        this.name = name;
        this.image = image;
        this.available = available;
        this.sources = sources;
    }

    public Integer getCodCanal() {
        return codCanal;
    }

    public void setCodCanal(Integer codCanal) {
        this.codCanal = codCanal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public List<StreamSource> getSources() {
        return sources;
    }

    public void setSources(List<StreamSource> sources) {
        this.sources = sources;
    }
}
