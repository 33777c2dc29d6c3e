/*
 * Plain data holder for one category, with a no-argument constructor, a full constructor and a
 * getter and setter per field. CategoryParser fills one per JSON item, then adds a copy built with
 * the full constructor. Nothing is checked or copied, so each field keeps exactly what was passed,
 * including null.
 */
package com.ralvodor.tvincaperu.model;

public class Category {
    private Integer codCategoria;
    private String name;
    private String image;
    private String imageDetail;
    private String timespam;
    private String resume;
    private String changes;
    private String url;
    /**
     * CategoryParser sets this true only when the item's available integer is exactly 1. It stays
     * null after the no-argument constructor, so unboxing getAvailable() then would throw a
     * NullPointerException.
     */
    private Boolean available;
    /**
     * Set the same way from parental == 1, so any other value, such as 0 or 2, gives false.
     */
    private Boolean parental;

    public Category() {
    }

    public Category(Integer codCategoria, String name, String image, String imageDetail, String timespam, String resume, String changes, String url,
                    Boolean available, Boolean parental) {
        this.codCategoria = codCategoria;
        this.name = name;
        this.image = image;
        this.imageDetail = imageDetail;
        this.timespam = timespam;
        this.resume = resume;
        this.changes = changes;
        this.url = url;
        this.available = available;
        this.parental = parental;
    }

    public Integer getCodCategoria() {
        return codCategoria;
    }

    public void setCodCategoria(Integer codCategoria) {
        this.codCategoria = codCategoria;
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

    public String getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(String imageDetail) {
        this.imageDetail = imageDetail;
    }

    public String getTimespam() {
        return timespam;
    }

    public void setTimespam(String timespam) {
        this.timespam = timespam;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getParental() {
        return parental;
    }

    public void setParental(Boolean parental) {
        this.parental = parental;
    }
}
