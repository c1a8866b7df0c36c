/*
 * Holds a page list reply as Gson builds it from JSON: a message, a numeric status and a "data"
 * object that sorts pages into five lists, by ownership, membership, likes, popularity and
 * recommendation. Each list has its own element class, but all five map the same page keys: ids,
 * owner, texts, contacts, counts, numeric flags, timestamps and a nested page type. Data flows one
 * way: Gson writes the private fields by reflection, and callers read getPageData, then a list
 * getter, then per-page getters. No class here has a setter, so callers can change parsed data
 * only through list contents.
 */
package com.drasato.mlc.data.remote.page;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Gson creates the object through the implicit no-argument one and
 * then fills the annotated fields.
 */
public class PageListResponse implements Serializable {
    @SerializedName("message")
    private String message;

    /**
     * Returns the parsed data object unchanged; it is null when the reply has no "data" key or
     * sends null, so check it before reaching for any list.
     */
    public PageData getPageData() {
        return pageData;
    }

    /**
     * Integer rather than int, so a missing or null status stays null instead of quietly reading
     * as 0.
     */
    @SerializedName("status")
    private Integer status;

    /**
     * Left package-private, unlike its siblings, so classes in this package can read it directly
     * as well as through getPageData.
     */
    @SerializedName("data")
    PageData pageData;


    /**
     * Groups the five lists. A field's Java name can differ from its key, as popularPages does
     * from popular_pages; Gson matches only the annotation string, so a field can be renamed
     * freely but the string must stay exactly as the server sends it.
     */
    public class PageData implements Serializable
    {
        /**
         * Owned pages; their element class OwnedPage is also where PageType is declared, and the
         * other four element classes reuse it.
         */
        @SerializedName("my_pages")
        private List<OwnedPage> my_pages;

        /**
         * Array under member_of_page, parsed element by element into MemberPage objects.
         */
        @SerializedName("member_of_page")
        private List<MemberPage> member_of_page;
        @SerializedName("pages_i_like")
        private List<LikedPage> pages_i_like;

        /**
         * An empty JSON array here gives an empty list, while a missing key leaves the field null;
         * callers may meet either.
         */
        @SerializedName("popular_pages")
        private List<PopularPage> popularPages;

        @SerializedName("recommended_pages")
        private List<RecommendedPage> recommendedPages;

        /**
         * List getters hand back the field itself, not a copy, so a caller that adds or removes
         * items changes what every later caller of the getter sees.
         */
        public List<MemberPage> getMemberOfPage() {
            return member_of_page;
        }

        public List<OwnedPage> getMyPages() {
            return my_pages;
        }

        public List<LikedPage> getPagesILike() {
            return pages_i_like;
        }

        public List<PopularPage> getPopularPages() {
            return popularPages;
        }

        public List<RecommendedPage> getRecommendedPages() {
            return recommendedPages;
        }

        /**
         * Element of popular_pages. Its 23 fields use exactly the same keys and types as those in
         * RecommendedPage, LikedPage, MemberPage and OwnedPage, so a page key added to or changed
         * in the reply has to be handled in all five classes.
         */
        public class PopularPage implements Serializable
        {
            /**
             * Numeric fields are boxed Integer, never int, so a key missing from one page reads
             * back as null rather than 0.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("user_id")
            private Integer user_id;
            /**
             * user_type is a free string kept beside user_id; nothing here interprets it or checks
             * it against the id.
             */
            @SerializedName("user_type")
            private String user_type;
            @SerializedName("name")
            private String name;
            /**
             * cover and image hold whatever string the server sends; nothing in this class turns
             * them into loadable addresses.
             */
            @SerializedName("cover")
            private String cover;
            @SerializedName("image")
            private String image;
            @SerializedName("about")
            private String about;
            @SerializedName("contact_primary")
            private String contact_primary;
            @SerializedName("contact_secondary")
            private String contact_secondary;
            /**
             * type and access are plain strings, not enums, so any value the server sends passes
             * through unchecked and callers compare the text themselves.
             */
            @SerializedName("type")
            private String type;
            @SerializedName("access")
            private String access;
            /**
             * established_on and the three timestamps below stay raw strings; a caller that needs
             * a date parses it, and a bad format fails there, not while Gson reads the JSON.
             */
            @SerializedName("established_on")
            private String established_on;
            /**
             * The counts are boxed, so using a null one in int arithmetic or a comparison throws
             * NullPointerException; guard before unboxing.
             */
            @SerializedName("members_count")
            private Integer members_count;
            @SerializedName("fan_count")
            private Integer fan_count;
            @SerializedName("like_count")
            private Integer like_count;
            /**
             * Flags are numbers, not booleans: Gson expects a JSON number for is_active,
             * is_blocked and is_verified, and a JSON true or false makes the whole parse throw.
             */
            @SerializedName("is_active")
            private Integer is_active;
            @SerializedName("is_blocked")
            private Integer is_blocked;
            @SerializedName("is_verified")
            private Integer is_verified;
            /**
             * page_type_id and the nested page_type object arrive side by side; the class stores
             * both and never checks that they agree.
             */
            @SerializedName("page_type_id")
            private Integer page_type_id;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("deleted_at")
            private String deleted_at;
            /**
             * Typed as OwnedPage.PageType, the only page-type class in this file, so moving or
             * renaming PageType breaks all five element classes at once.
             */
            @SerializedName("page_type")
            private OwnedPage.PageType page_type;

            /**
             * Getters return each field exactly as stored, with no default or conversion, so any
             * of them may return null.
             */
            public String getAbout() {
                return about;
            }

            public String getAccess() {
                return access;
            }

            public String getContactPrimary() {
                return contact_primary;
            }

            public String getContactSecondary() {
                return contact_secondary;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public String getDeletedAt() {
                return deleted_at;
            }

            public String getEstablishedOn() {
                return established_on;
            }

            public Integer getFanCount() {
                return fan_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            /**
             * Returns the raw number sent for is_active; deciding which values mean active is left
             * to callers.
             */
            public Integer getIsActive() {
                return is_active;
            }

            public Integer getIsBlocked() {
                return is_blocked;
            }

            public Integer getIsVerified() {
                return is_verified;
            }

            public Integer getLikeCount() {
                return like_count;
            }

            public Integer getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public Integer getPageTypeId() {
                return page_type_id;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public Integer getUserId() {
                return user_id;
            }

            public String getUserType() {
                return user_type;
            }
        }

        /**
         * Element of recommended_pages. It matches PopularPage key for key and type for type, yet
         * is a distinct class, so an object of one cannot be placed in the other's list without
         * copying its fields.
         */
        public class RecommendedPage implements Serializable
        {
            @SerializedName("id")
            private Integer id;
            @SerializedName("user_id")
            private Integer user_id;
            @SerializedName("user_type")
            private String user_type;
            @SerializedName("name")
            private String name;
            @SerializedName("cover")
            private String cover;
            @SerializedName("image")
            private String image;
            @SerializedName("about")
            private String about;
            @SerializedName("contact_primary")
            private String contact_primary;
            @SerializedName("contact_secondary")
            private String contact_secondary;
            @SerializedName("type")
            private String type;
            @SerializedName("access")
            private String access;
            @SerializedName("established_on")
            private String established_on;
            /**
             * members_count, fan_count and like_count are three separate keys; nothing here sums
             * or compares them.
             */
            @SerializedName("members_count")
            private Integer members_count;
            @SerializedName("fan_count")
            private Integer fan_count;
            @SerializedName("like_count")
            private Integer like_count;
            @SerializedName("is_active")
            private Integer is_active;
            @SerializedName("is_blocked")
            private Integer is_blocked;
            @SerializedName("is_verified")
            private Integer is_verified;
            @SerializedName("page_type_id")
            private Integer page_type_id;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("deleted_at")
            private String deleted_at;
            /**
             * Shares OwnedPage.PageType; Gson builds a PageType for it whenever the page carries a
             * page_type object, and leaves it null otherwise.
             */
            @SerializedName("page_type")
            private OwnedPage.PageType page_type;

            /**
             * Each getter simply returns its field, so values are only as complete as the JSON
             * sent for this page.
             */
            public String getAbout() {
                return about;
            }

            public String getAccess() {
                return access;
            }

            public String getContactPrimary() {
                return contact_primary;
            }

            public String getContactSecondary() {
                return contact_secondary;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public String getDeletedAt() {
                return deleted_at;
            }

            public String getEstablishedOn() {
                return established_on;
            }

            public Integer getFanCount() {
                return fan_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsActive() {
                return is_active;
            }

            public Integer getIsBlocked() {
                return is_blocked;
            }

            public Integer getIsVerified() {
                return is_verified;
            }

            public Integer getLikeCount() {
                return like_count;
            }

            public Integer getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public Integer getPageTypeId() {
                return page_type_id;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public Integer getUserId() {
                return user_id;
            }

            public String getUserType() {
                return user_type;
            }
        }

        /**
         * Element of pages_i_like, with the same keys, types and getters as the other page
         * classes; changing one without the others lets the lists drift apart in what they expose.
         */
        public class LikedPage implements Serializable
        {
            @SerializedName("id")
            private Integer id;
            @SerializedName("user_id")
            private Integer user_id;
            @SerializedName("user_type")
            private String user_type;
            @SerializedName("name")
            private String name;
            @SerializedName("cover")
            private String cover;
            @SerializedName("image")
            private String image;
            @SerializedName("about")
            private String about;
            @SerializedName("contact_primary")
            private String contact_primary;
            @SerializedName("contact_secondary")
            private String contact_secondary;
            @SerializedName("type")
            private String type;
            @SerializedName("access")
            private String access;
            @SerializedName("established_on")
            private String established_on;
            @SerializedName("members_count")
            private Integer members_count;
            @SerializedName("fan_count")
            private Integer fan_count;
            @SerializedName("like_count")
            private Integer like_count;
            @SerializedName("is_active")
            private Integer is_active;
            @SerializedName("is_blocked")
            private Integer is_blocked;
            @SerializedName("is_verified")
            private Integer is_verified;
            @SerializedName("page_type_id")
            private Integer page_type_id;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("deleted_at")
            private String deleted_at;
            /**
             * When the JSON gives null for page_type, this field stays null, as it does when the
             * key is absent.
             */
            @SerializedName("page_type")
            private OwnedPage.PageType page_type;

            /**
             * Returns the about text as sent, possibly empty or null; no trimming happens here.
             */
            public String getAbout() {
                return about;
            }

            public String getAccess() {
                return access;
            }

            public String getContactPrimary() {
                return contact_primary;
            }

            public String getContactSecondary() {
                return contact_secondary;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public String getDeletedAt() {
                return deleted_at;
            }

            public String getEstablishedOn() {
                return established_on;
            }

            public Integer getFanCount() {
                return fan_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsActive() {
                return is_active;
            }

            public Integer getIsBlocked() {
                return is_blocked;
            }

            public Integer getIsVerified() {
                return is_verified;
            }

            public Integer getLikeCount() {
                return like_count;
            }

            public Integer getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public Integer getPageTypeId() {
                return page_type_id;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public Integer getUserId() {
                return user_id;
            }

            public String getUserType() {
                return user_type;
            }

        }

        /**
         * Element of member_of_page. Layout and getters match the other page classes, so code that
         * reads one kind of page can be reused for another by changing only the type.
         */
        public class MemberPage implements Serializable
        {
            /**
             * id and user_id are different keys mapped to different fields; swapping their
             * annotations would swap the values silently, since both are Integer.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("user_id")
            private Integer user_id;
            @SerializedName("user_type")
            private String user_type;
            @SerializedName("name")
            private String name;
            @SerializedName("cover")
            private String cover;
            @SerializedName("image")
            private String image;
            @SerializedName("about")
            private String about;
            @SerializedName("contact_primary")
            private String contact_primary;
            @SerializedName("contact_secondary")
            private String contact_secondary;
            @SerializedName("type")
            private String type;
            @SerializedName("access")
            private String access;
            @SerializedName("established_on")
            private String established_on;
            @SerializedName("members_count")
            private Integer members_count;
            @SerializedName("fan_count")
            private Integer fan_count;
            @SerializedName("like_count")
            private Integer like_count;
            @SerializedName("is_active")
            private Integer is_active;
            @SerializedName("is_blocked")
            private Integer is_blocked;
            @SerializedName("is_verified")
            private Integer is_verified;
            @SerializedName("page_type_id")
            private Integer page_type_id;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("deleted_at")
            private String deleted_at;
            @SerializedName("page_type")
            private OwnedPage.PageType page_type;

            public String getAbout() {
                return about;
            }

            public String getAccess() {
                return access;
            }

            /**
             * getContactPrimary and getContactSecondary return two independent strings; either can
             * be null while the other is set.
             */
            public String getContactPrimary() {
                return contact_primary;
            }

            public String getContactSecondary() {
                return contact_secondary;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public String getDeletedAt() {
                return deleted_at;
            }

            public String getEstablishedOn() {
                return established_on;
            }

            public Integer getFanCount() {
                return fan_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsActive() {
                return is_active;
            }

            public Integer getIsBlocked() {
                return is_blocked;
            }

            public Integer getIsVerified() {
                return is_verified;
            }

            public Integer getLikeCount() {
                return like_count;
            }

            public Integer getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public Integer getPageTypeId() {
                return page_type_id;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public Integer getUserId() {
                return user_id;
            }

            public String getUserType() {
                return user_type;
            }
        }

        /**
         * Element of my_pages. It declares the PageType inner class, so its own page_type field
         * names PageType directly while the four sibling classes must write OwnedPage.PageType.
         */
        public class OwnedPage implements Serializable
        {
            @SerializedName("id")
            private Integer id;

            @SerializedName("user_id")
            private Integer user_id;

            @SerializedName("user_type")
            private String user_type;

            @SerializedName("name")
            private String name;

            @SerializedName("cover")
            private String cover;

            @SerializedName("image")
            private String image;

            @SerializedName("about")
            private String about;

            @SerializedName("contact_primary")
            private String contact_primary;

            @SerializedName("contact_secondary")
            private String contact_secondary;

            @SerializedName("type")
            private String type;

            @SerializedName("access")
            private String access;

            @SerializedName("established_on")
            private String established_on;

            @SerializedName("members_count")
            private Integer members_count;

            @SerializedName("fan_count")
            private Integer fan_count;

            @SerializedName("like_count")
            private Integer like_count;

            @SerializedName("is_active")
            private Integer is_active;

            @SerializedName("is_blocked")
            private Integer is_blocked;

            @SerializedName("is_verified")
            private Integer is_verified;

            @SerializedName("page_type_id")
            private Integer page_type_id;

            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;

            @SerializedName("deleted_at")
            private String deleted_at;

            /**
             * Gson builds this PageType from the nested page_type object, mapping its id, name and
             * order keys.
             */
            @SerializedName("page_type")
            private PageType page_type;

            /**
             * Same getter names as in the other four classes, so callers read owned pages just
             * like the rest.
             */
            public String getAbout() {
                return about;
            }

            public String getAccess() {
                return access;
            }

            public String getContactPrimary() {
                return contact_primary;
            }

            public String getContactSecondary() {
                return contact_secondary;
            }

            public String getCover() {
                return cover;
            }

            public String getCreatedAt() {
                return created_at;
            }

            /**
             * Returns deleted_at as sent; the class does not hide or filter pages where it is set.
             */
            public String getDeletedAt() {
                return deleted_at;
            }

            public String getEstablishedOn() {
                return established_on;
            }

            public Integer getFanCount() {
                return fan_count;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public Integer getIsActive() {
                return is_active;
            }

            public Integer getIsBlocked() {
                return is_blocked;
            }

            public Integer getIsVerified() {
                return is_verified;
            }

            public Integer getLikeCount() {
                return like_count;
            }

            public Integer getMembersCount() {
                return members_count;
            }

            public String getName() {
                return name;
            }

            public Integer getPageTypeId() {
                return page_type_id;
            }

            public String getType() {
                return type;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public Integer getUserId() {
                return user_id;
            }

            public String getUserType() {
                return user_type;
            }

            /**
             * Nested object under page_type with an id, a name and an order value; as an inner
             * class of OwnedPage it is written OwnedPage.PageType everywhere else in this file.
             */
            public class PageType implements Serializable
            {
                @SerializedName("id")
                private Integer id;
                @SerializedName("name")
                private String name;
                /**
                 * Integer keeps order null when the key is absent instead of turning it into 0.
                 */
                @SerializedName("order")
                private Integer order;

                /**
                 * Returns the name string of the page type, or null if the nested object had none.
                 */
                public String getName() {
                    return name;
                }
            }
        }
    }
}
