/*
 * Describes one book with its id, name, cover, description, type, author and announcer names,
 * counts, state, tags, comment count and price info, plus a status and message pair and Announcer
 * objects. The long constructor fills everything except msg, status, user and users, which stay at
 * defaults until set. isOffline derives its flag from the id alone rather than from any stored
 * field.
 */
package dalsanex.tingshu.hd.model.book;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.pay.EntityPrice;
import dalsanex.tingshu.hd.model.user.Announcer;

import java.util.List;

public class BookDetails extends BaseModel {

    public BookDetails() {
    }

    /**
     * Seventeen positional arguments, many sharing int or String types, are assigned in order; the
     * tags list and priceInfo are kept by reference, so later changes by the caller show through
     * this object.
     */
    public BookDetails(long id, String name, String cover, String desc, String type, String author, String announcer, int sections, int play, long cacheTime, String update, int rewarded, int state, List<TagItem> tags, int sort, int commentCount, EntityPrice priceInfo) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.desc = desc;
        this.type = type;
        this.author = author;
        this.announcer = announcer;
        this.sections = sections;
        this.play = play;
        this.cacheTime = cacheTime;
        this.update = update;
        this.rewarded = rewarded;
        this.state = state;
        this.tags = tags;
        this.sort = sort;
        this.commentCount = commentCount;
        this.priceInfo = priceInfo;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getAuthor() {
        return author;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getPlay() {
        return play;
    }

    public EntityPrice getPriceInfo() {
        return priceInfo;
    }

    public int getRewarded() {
        return rewarded;
    }

    public int getSections() {
        return sections;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's tags; it is
     * null when never set.
     */
    public List<TagItem> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUpdate() {
        return update;
    }

    public Announcer getUser() {
        return user;
    }

    public List<Announcer> getUsers() {
        return users;
    }

    /**
     * An id of -1 marks the book as offline; for example, an object built with the empty
     * constructor has id 0 and reports false until setId(-1) is called.
     */
    public boolean isOffline() {
        return id == -1;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public void setPriceInfo(EntityPrice priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setRewarded(int rewarded) {
        this.rewarded = rewarded;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUser(Announcer user) {
        this.user = user;
    }

    public void setUsers(List<Announcer> users) {
        this.users = users;
    }

    /**
     * msg and status have getters but no setters and are not assigned in either constructor, so
     * they stay null and 0 unless something writes the fields directly.
     */
    private String msg;
    private int status;
    private long id;
    private String name;
    private String cover;
    private String desc;
    private String type;
    private String author;
    private String announcer;
    private int sections;
    private int play;
    private long cacheTime;
    private String update;
    private int rewarded;
    private int state;
    private List<TagItem> tags;
    private int sort;
    private int commentCount;
    private EntityPrice priceInfo;
    /**
     * user holds a single Announcer and users a list of them; neither is touched by the
     * constructors, so both are null until their setters run.
     */
    private Announcer user;
    private List<Announcer> users;
}
