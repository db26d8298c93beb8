/*
 * Serializable chapter record that fills the ChapterInfo contract with its name, section, length,
 * size, pay type, strategy, buy value and id, and adds a book id, page number, path and cache time
 * of its own. Values come in through the full constructor, the setters or direct writes to the
 * public fields, and nothing validates them.
 */
package dalsanex.tingshu.hd.model.book;

import dalsanex.tingshu.hd.model.ChapterInfo;

import java.io.Serializable;

public class BookChapter implements ChapterInfo,Serializable {

    /**
     * Fixed stream id for Java serialization; keep it unchanged when fields change so chapters
     * serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -4881925691092430892L;

    public BookChapter() {
    }

    /**
     * Arguments are assigned in the order given, and many share a type (section, length, payType,
     * buy and pageNum are ints; size, strategy, bookId, id and cacheTime are longs), so swapped
     * arguments compile without error.
     */
    public BookChapter(String name, int section, int length, long size, int payType, long strategy, int buy, int pageNum, long bookId, long id, String path, long cacheTime) {
        this.name = name;
        this.section = section;
        this.length = length;
        this.size = size;
        this.payType = payType;
        this.strategy = strategy;
        this.buy = buy;
        this.pageNum = pageNum;
        this.bookId = bookId;
        this.id = id;
        this.path = path;
        this.cacheTime = cacheTime;
    }

    public long getBookId() {
        return bookId;
    }

    @Override
    public int getBuy() {
        return buy;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public int getSection() {
        return section;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getStrategy() {
        return strategy;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The int overload widens its argument to long and writes the same field as the long overload,
     * so both leave identical state.
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setStrategy(long strategy) {
        this.strategy = strategy;
    }

    private long bookId;
    private long id;
    /**
     * These fields are public, so code elsewhere can write them directly without going through the
     * setters.
     */
    public String name;
    public int section;
    private int pageNum;
    public int length;
    public long size;
    private String path;
    public int payType;
    public int buy;
    public long strategy;
    private long cacheTime;
}
