/*
 * Maps the chapter tree of a book. Data lists the chapters, each chapter carries its own words
 * (resources) and a list of sections, and each section carries its own words. Chapter and Section
 * also hold fields the app writes itself, showSectionStatus for expand and collapse and selected
 * for the picked section, alongside the received ones. Word is the leaf used at both levels; it is
 * Parcelable, writing resourceId before content and reading them back in that order.
 */
package com.privara.student.network.http.response.turing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图灵课本章节: chapters, their sections, and the words (resources) of each.
 */
public class ResponseQueryChapters {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Chapter> chapters;

        public List<Chapter> getChapters() {
            return chapters;
        }

        /**
         * Replaces the whole list. The reference is stored as given, so later changes to the
         * caller's list show through here.
         */
        public void setChapters(List<Chapter> chapters) {
            this.chapters = chapters;
        }

        public static class Chapter {
            private String chapterId;
            private String chapterName;
            private String chapterType;
            // 小节
            private List<Section> chapters;
            // 本章的词
            private List<Section.Word> resources;
            // 界面展开状态 (1 展开, 0 收起), set by the app
            private int showSectionStatus;

            /**
             * A no-argument constructor, so that a chapter can be built empty and filled through
             * the setters.
             */
            public Chapter() {
            }

            public String getChapterId() {
                return chapterId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public void setChapterType(String chapterType) {
                this.chapterType = chapterType;
            }

            /**
             * Despite its name, this returns this chapter's sections, not other chapters;
             * DataBean.getChapters is the method that returns chapters.
             */
            public List<Section> getChapters() {
                return chapters;
            }

            public List<Section.Word> getResources() {
                return resources;
            }

            /**
             * Stores the given list reference itself, so the chapter and the caller share one list
             * of words.
             */
            public void setResources(List<Section.Word> resources) {
                this.resources = resources;
            }

            public int getShowSectionStatus() {
                return showSectionStatus;
            }

            /**
             * Any int is stored; only 1 and 0 carry the meanings given on the field.
             */
            public void setShowSectionStatus(int showSectionStatus) {
                this.showSectionStatus = showSectionStatus;
            }

            /**
             * A section; also posted on EventBus when the user picks it.
             */
            public static class Section {
                private String chapterId;
                private String chapterName;
                private String chapterType;
                /**
                 * The words of this section, of the same Word type the chapter uses for its own
                 * words.
                 */
                private List<Word> resources;
                // 是否选中, set by the app
                private boolean selected;

                public String getChapterId() {
                    return chapterId;
                }

                public String getChapterName() {
                    return chapterName;
                }

                public String getChapterType() {
                    return chapterType;
                }

                public List<Word> getResources() {
                    return resources;
                }

                public void setResources(List<Word> resources) {
                    this.resources = resources;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Only changes this section's flag; nothing here clears the flag on other
                 * sections.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                /**
                 * One word. Parcelable: word lists go into fragment arguments.
                 */
                public static class Word implements Parcelable {
                    private long resourceId;
                    // 词语
                    private String content;

                    public long getResourceId() {
                        return resourceId;
                    }

                    public String getContent() {
                        return content;
                    }

                    @Override
                    public int describeContents() {
                        // No file descriptors are written, so no content flags are reported.
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Read back in this order by the Parcel constructor.
                        dest.writeLong(this.resourceId);
                        dest.writeString(this.content);
                    }

                    /**
                     * Needed explicitly, because the Parcel constructor below removes Java's
                     * implicit default constructor.
                     */
                    public Word() {
                    }

                    protected Word(Parcel in) {
                        // Must stay in step with writeToParcel: the long first, then the string.
                        this.resourceId = in.readLong();
                        this.content = in.readString();
                    }

                    /**
                     * Android finds this field by name when it rebuilds Words from fragment
                     * arguments. newArray returns an array of nulls of the requested size.
                     */
                    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
                        @Override
                        public Word createFromParcel(Parcel source) {
                            return new Word(source);
                        }

                        @Override
                        public Word[] newArray(int size) {
                            return new Word[size];
                        }
                    };
                }
            }
        }
    }
}
