/*
 * Carries one book, either a text book or an audio book, with server data such as name, author,
 * cover, status and last chapter, plus local progress: current chapter and page, playback position
 * and a playing flag. It moves between Android components as a Parcelable: writeToParcel and the
 * Parcel constructor transfer fields in one fixed order, and CREATOR rebuilds instances from that
 * stream. chapterList and selected live only in memory and are not part of the parcel.
 */
package com.ralvobex.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookInfo implements Parcelable {
    /**
     * Boxed Long so it can be null; the parcel uses writeValue to keep that null.
     */
    private Long _ID;
    private String bid;
    private String book_name;
    private String author;
    private String category;
    private String thumb;//封面
    private String description;
    private String is_done;//1完结 否则连载
    private String words;
    private String pops;//人气
    private String last_chapter;
    private String last_chapter_time;
    private String offline;//1已下架
    private String title;
    private String chapter;//服务器记录的阅读章节
    private String paragraph;//服务器记录的阅读页
    private String type;//1图书 2有声
    /**
     * durChapter, durChapterPage and currentPostion are ints and read 0 until set.
     */
    private int durChapter;//当前章节
    private int durChapterPage;//当前章节页
    private int currentPostion;//播放进度
    private boolean isPlaying;//正在播放
    /**
     * Neither chapterList nor selected is written to a Parcel, so a copy rebuilt from one has
     * chapterList null and selected false.
     */
    private List<ChapterInfo> chapterList;
    private boolean selected;

    /**
     * Leaves every reference field null and every number at 0, so getters can return null until
     * the setters run.
     */
    public BookInfo() {
    }

    /**
     * Sets every field except chapterList and selected, taking 21 arguments in declaration order;
     * many share a type, so callers must keep this exact order.
     */
    public BookInfo(Long _ID, String bid, String book_name, String author, String category,
                    String thumb, String description, String is_done, String words, String pops,
                    String last_chapter, String last_chapter_time, String offline, String title,
                    String chapter, String paragraph, String type, int durChapter, int durChapterPage,
                    int currentPostion, boolean isPlaying) {
        this._ID = _ID;
        this.bid = bid;
        this.book_name = book_name;
        this.author = author;
        this.category = category;
        this.thumb = thumb;
        this.description = description;
        this.is_done = is_done;
        this.words = words;
        this.pops = pops;
        this.last_chapter = last_chapter;
        this.last_chapter_time = last_chapter_time;
        this.offline = offline;
        this.title = title;
        this.chapter = chapter;
        this.paragraph = paragraph;
        this.type = type;
        this.durChapter = durChapter;
        this.durChapterPage = durChapterPage;
        this.currentPostion = currentPostion;
        this.isPlaying = isPlaying;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * be added at the same position on the other, or every later value lands in the wrong field.
     */
    protected BookInfo(Parcel in) {
        // readValue with Long's class loader returns the boxed Long, or null if null was written.
        _ID = (Long) in.readValue(Long.class.getClassLoader());
        bid = in.readString();
        book_name = in.readString();
        author = in.readString();
        category = in.readString();
        thumb = in.readString();
        description = in.readString();
        is_done = in.readString();
        words = in.readString();
        pops = in.readString();
        last_chapter = in.readString();
        last_chapter_time = in.readString();
        offline = in.readString();
        title = in.readString();
        chapter = in.readString();
        paragraph = in.readString();
        type = in.readString();
        durChapter = in.readInt();
        durChapterPage = in.readInt();
        currentPostion = in.readInt();
        isPlaying = in.readByte() != 0;
    }

    /**
     * Android requires this static CREATOR to rebuild BookInfo objects and arrays from a Parcel.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, which lets the reader tell a null _ID
        // from a Long.
        dest.writeValue(_ID);
        dest.writeString(bid);
        dest.writeString(book_name);
        dest.writeString(author);
        dest.writeString(category);
        dest.writeString(thumb);
        dest.writeString(description);
        dest.writeString(is_done);
        dest.writeString(words);
        dest.writeString(pops);
        dest.writeString(last_chapter);
        dest.writeString(last_chapter_time);
        dest.writeString(offline);
        dest.writeString(title);
        dest.writeString(chapter);
        dest.writeString(paragraph);
        dest.writeString(type);
        dest.writeInt(durChapter);
        dest.writeInt(durChapterPage);
        dest.writeInt(currentPostion);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }

    /**
     * 图书(type 1)还是有声书(type 2)
     */
    public boolean isReadBook() {
        // Anything other than exactly "2" counts as a text book: "1", "3" and null all return
        // true.
        return !"2".equals(type);
    }

    public Long get_ID() {
        return _ID;
    }

    public void set_ID(Long _ID) {
        this._ID = _ID;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getPops() {
        return pops;
    }

    public void setPops(String pops) {
        this.pops = pops;
    }

    public String getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(String last_chapter) {
        this.last_chapter = last_chapter;
    }

    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDurChapter() {
        return durChapter;
    }

    /**
     * Stores the value as given with no range check, so a negative chapter index is kept.
     */
    public void setDurChapter(int durChapter) {
        this.durChapter = durChapter;
    }

    public int getDurChapterPage() {
        return durChapterPage;
    }

    public void setDurChapterPage(int durChapterPage) {
        this.durChapterPage = durChapterPage;
    }

    public int getCurrentPostion() {
        return currentPostion;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterInfo> chapterList) {
        this.chapterList = chapterList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
