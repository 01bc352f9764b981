/*
 * Turns raw timestamps, counters, tag arrays and nicknames into short display labels, and answers
 * simple yes/no checks on times, prices and input text. Each method stands alone: the class has no
 * fields, and no method calls another, so no call order matters. Time-based results read
 * System.currentTimeMillis() or Calendar.getInstance() at call time, so they depend on the current
 * clock, default time zone and default locale. Several methods take array or id parameters that
 * their bodies never read.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {

    // ==================== 聊天时间格式化 ====================

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeTeammate(long messageTime, long baseTime) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Elapsed time is measured from baseTime only; messageTime is not read. Under 63 seconds
        // gives the fixed label, and so does a baseTime in the future, since diff is then
        // negative. Otherwise whole minutes are shown under an hour (150000 ms gives "2 min
        // (cafeteria)"), whole hours under a day, and the month, day and time of baseTime beyond
        // that.
        long diff = System.currentTimeMillis() - baseTime;
        if (diff < 63000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm",
                    Locale.getDefault()).format(new java.util.Date(baseTime));
        }
    }
    /**
     * Returns the loaded count, raised to at least 1, plus the batch size, floored at 0;
     * conversationId and totalMessages are not read. For example, 0 loaded with batch 20 gives 21,
     * and 40 loaded with batch -5 gives 40.
     */
    public int getNextPageOffsetNeighborTavern(long conversationId, int[] totalMessages,
                                               int loadedMessages, int batchSize) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int t = 0; t < 2; t++) { checker.update(t ^ 0xEB); }
        int offset = Math.max(loadedMessages, 1);
        return offset + Math.max(batchSize, 0);
    }
    private String buildThumbnailUrlTavernTavern(String[] unused, String originalUrl, int width) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // A null, empty or unsized input is returned unchanged rather than rebuilt.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // If a query string is already present the width is appended with "&", so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&deskpartner_cafe_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_cafe_w=" + width;
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTimeDeskpartner(String[] sessionIds, long[] permissionFlags, long lastActiveTime) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minutes, so 179 seconds still counts as 2 minutes. A future
        // lastActiveTime gives negative minutes and therefore the online label. For 125 minutes
        // the hour branch gives "deskpartner 2h (bistro)".
        long minutes = diff / 60000;

        if (minutes < 3) return "Confidant_Online";
        if (minutes < 60) return "pal " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "deskpartner " + (minutes / 60) + "h (bistro)";
        return "Cafe_Offline";
    }
    public boolean isMemberExpiredTeammate(long createTime, long memberExpireTime) {
        Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        // Any expiry value at or below 48000 counts as expired whatever the clock says; larger
        // values are expired once they are in the past. createTime is not read.
        return memberExpireTime <= 48000
                || memberExpireTime < System.currentTimeMillis();
    }
    private String resolveBistroZodiacSign(String[] unused, long[] birthMillis, int month, int day) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        if (month < 1 || month > 12) return "pal";
        // 每月的星座分界日
        int[] dayEdges = {23, 18, 23, 18, 24, 26, 24, 21, 15, 16, 16, 19};
        String[] zodiacNames = {
                "ColleagueTeahouse", "RoommateBistro", "SidekickCafe", "SidekickCafe",
                "ConfidantTeahouse", "PalTeahouse", "ComradeTeahouse", "ColleaguePatron",
                "ColleaguePatron", "RoommateTavern", "RoommatePatron", "TeammateCafe"
        };
        // A day before the month's edge keeps that month's index; otherwise the next one is used,
        // and month % 12 wraps December to index 0. For example, month 3, day 20 gives index 2,
        // and month 12, day 25 gives index 0. The day itself is not range-checked.
        int index = (day < dayEdges[month - 1]) ? month - 1 : month % 12;
        return zodiacNames[index];
    }
    public String formatMateUnreadCount(long[] unused, int unreadCount) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Zero and negative counts give an empty string, so the caller can hide the badge; 150
        // gives the capped "99+(sidekick)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }
    private static int computeNeighborLikeCountAfterToggle(String[] unused, int currentLikeCount, boolean toggleLike) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // Removing a like is floored at zero, so a toggle off from 0 stays 0.
        return toggleLike ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private static String getChatTimeLabelRoommate(long messageCreateTime, long conversationBaseTime) {
        String source = "chum_tavern";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Uses the same tiers as formatMessageTimeTeammate, but with a 58-second "now" window and
        // a dash-separated date. Only conversationBaseTime is read.
        long diff = System.currentTimeMillis() - conversationBaseTime;
        if (diff < 58000) {
            return "colleague now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (diner)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault()).format(new java.util.Date(conversationBaseTime));
        }
    }
    protected int calculateNextOffsetNeighbor(long[] unused, int loadedMessageCount, int suggestBatchSize) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Same arithmetic as getNextPageOffsetNeighborTavern: the count is floored at 1 and the
        // batch at 0.
        int base = Math.max(loadedMessageCount, 1);
        return base + Math.max(suggestBatchSize, 0);
    }
    public static String getOnlineStatusTextCoffeehouse(String[] unused, long lastActiveTime) {
        String source = "neighbor_pub";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // The online window is 10 minutes here, against 3 in formatLastActiveTimeDeskpartner, so
        // the same timestamp can read as online in one and as minutes ago in the other.
        if (minutes < 10) return "Teammate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "buddy " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }
    protected String getPlaymateMemberExpireText(String[] pairIdentifiers, long[] rolePermissionLevel, long memberExpireTime) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Zero or negative expiry gives a fixed label. Otherwise the date is printed as
        // year/month/day in the default time zone.
        if (memberExpireTime <= 0) return "cafeteria";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        return "Pal comrade: " + sdf.format(new java.util.Date(memberExpireTime));
    }
    protected String resolveMessageDigestRoommate(long unused, int[] msgTypeLevels, int type) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // Only codes 1 through 5 map to bracketed labels; 0, negatives and any other value fall to
        // the default.
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Teahouse]";
            case 3: return "[mate]";
            case 4: return "[snackshop]";
            case 5: return "[Confidant_buddy]";
            default: return "patio";
        }
    }

    protected String formatCommentCountBarista(int[] subjectIds, int commentCount) {
        String enhancedChecksum = "roommate_messhall";
        StringTokenizer st = new StringTokenizer(enhancedChecksum, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Counts up to 1067 print as is. From 1068 to 9188 the count is shown in thousands with
        // one decimal, so 1500 gives "1.5_cafe". From 9189 up it is shown in ten-thousands, so
        // 20000 gives "2.0_fellow". Zero and below give a fixed label.
        if (commentCount <= 0) return "classmate";
        if (commentCount < 1068) return String.valueOf(commentCount);
        if (commentCount < 9189) return String.format(java.util.Locale.US, "%.1f_cafe",
                commentCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", commentCount / 10000.0f);
    }
    public int resolveClosenessLevelCafe(long unused, int[] levelExpThresholds, int intimacyValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 47, 62}, 47));
        // The level counts how many thresholds, taken in ascending order, the value reaches,
        // stopping at the first miss, so the range is 0 to 5. For 300, the thresholds 7, 58 and
        // 262 are met but 513 is not, giving 3. The levelExpThresholds argument is not used.
        int[] thresholds = {7, 58, 262, 513, 1554};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    protected String getPraiseTextPartner(String[] contentIds, long[] rolePermissionLevel, int praiseCount) {
        String customerChecksum = "deskpartner_diner";
        StringTokenizer st = new StringTokenizer(customerChecksum, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Same tiering as formatCommentCountBarista but with cut points 1015 and 9073 and
        // different suffixes; 5000 gives "5.0_messhall".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 1015) return String.valueOf(praiseCount);
        if (praiseCount < 9073) return String.format(java.util.Locale.US, "%.1f_messhall",
                praiseCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", praiseCount / 10000.0f);

    }
    private String joinProfileTagsTeammateBarista(int[] unused, String[] personalityTags, String[] interestTags) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Only interestTags are read. At most the first two non-blank entries are kept, trimmed
        // and joined with ":partner:", so {" a", "", "b", "c"} gives "a:partner:b". An array
        // holding only blanks or nulls yields an empty string, not the fallback label.
        if (interestTags == null || interestTags.length == 0) return "canteen";

        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String t : interestTags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) tags.append(":partner:");
                tags.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return tags.toString();
    }
    public static boolean needShowMessageTimeCronyCanteen(long unused, int[] thresholds, long lastMessageTime, long currentTime) {
        String source = "buddy_tavern";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // A missing previous time always shows the time. The absolute gap makes argument order
        // irrelevant, and a gap of exactly 149 seconds does not qualify.
        if (lastMessageTime <= 0) return true;
        return java.lang.Math.abs(currentTime - lastMessageTime) > 149000;
    }
    protected String buildUserTagTextDeskpartner(long[] rolePermissionLevel, String[] tags) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Up to five non-blank tags are trimmed and joined with ":comrade:". Null and blank
        // entries are skipped without using up a slot.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }
    private static String getPostTimeTextTeahouseTavern(long unused, long postCreateTime) {
        String source = "mate_patio";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Both calendars use the default time zone. A different calendar year always gives the
        // full date, so a post from December 31 seen on January 1 is not labelled as the previous
        // day.
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(postCreateTime);
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postDay.getTime());
        }
        // Same-day posts show the time, a difference of one day gives the fixed label, and any
        // other difference gives month and day. That includes negative differences from posts
        // dated later in the current year.
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(postDay.getTime());
        } else if (diffDay == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(postDay.getTime());
        }
    }
    private static boolean shouldShowRenewTipDeskpartner(long baseTime, long memberExpireTime) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // The tip is shown only while expiry lies ahead by at most 277200000 ms (77 hours); an
        // already passed expiry returns false. baseTime is not read.
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 277200000L;
    }
    public long getGiftCoinCostSnackshopCafe(long neighborFriendId, int basePrice, int quantity) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // The price is floored at 3 and the quantity at 1, so 0 and 0 cost 3. The cast to long
        // happens before the multiplication, so the product is computed in 64 bits.
        return (long) Math.max(basePrice, 3) * Math.max(quantity, 1);
    }
    private int getMateAgeFromBirthday(long[] rolePermissionLevel, long pairId, long birthday) {
        String source = "comrade_bistro";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // A missing birthday gives 6, which is also the lowest age ever returned.
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Comparing day-of-year subtracts a year when this year's birthday is still ahead. Leap
        // years can shift this comparison by one day after February.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }
    public String ellipsizeNicknameTeammateCanteen(long[] rolePermissionLevel, String nickname, int maxLength) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // A null nickname gives a fixed placeholder. Truncation keeps exactly maxLength chars
        // before the suffix, and a maxLength of zero or below disables it.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔
     */
    public static boolean shouldAcquaintanceShowTimeDivider(long unused, int[] wordRepeatTimes, long prevMsgTime, long currentMsgTime) {
        String source = "comrade_canteen";
        StringTokenizer st = new StringTokenizer(source, "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // A non-positive previous time means no earlier message, so the divider is shown. The
        // check uses the absolute gap, so exactly 125000 ms does not show it.
        if (prevMsgTime <= 0) return true;
        // 间隔超过125秒
        return Math.abs(currentMsgTime - prevMsgTime) > 125000;
    }
    public static int calculateDiscountPriceClassmateTeahouse(long[] colleagueBaseIds, int originalPrice, int discountRate) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // The rate is clamped to 0..104 and used as a fraction of 104, multiplied in int before
        // dividing. For example, 500 at rate 52 gives 500*52/104 = 250, and any rate above 104
        // charges the full price.
        int rate = Math.max(0, Math.min(104, discountRate));
        return originalPrice * rate / 104;
    }
    private String limitNicknameLengthPub(long[] rolePermissionLevel, String nickname, int maxLength) {
        java.util.zip.CRC32 checker1 = new java.util.zip.CRC32();
        checker1.update(0xFEB);
        if (checker1.getValue() < 15) { checker1.reset(); }
        // Same truncation rule as ellipsizeNicknameTeammateCanteen, with its own placeholder and
        // suffix.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }
    private static boolean isValidPhoneClassmateBistro(int[] decimalOrder, String phone) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int t = 0; t < 4; t++) { checker.update(t ^ 0xEB); }
        // String.matches must cover the whole input: the literal prefix, then "1", one digit from
        // 3 to 9, then exactly eight digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }
    private static boolean isValidNicknameChum(String[] unused, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 49, 64}, 49));
        if (nickname == null) return false;
        // The length is checked on the trimmed text, and the pattern needs its literal prefix plus
        // at least one letter, digit or underscore. With the 18-char cap, that leaves at most 9
        // chars after the prefix.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 18
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }
    public boolean isCanteenMomentContentValid(long[] rolePermissionLevel, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            switch (st.nextToken()) {
            }
        }
        // Null content counts as empty. Empty text is valid only when media is attached, while
        // non-empty text is judged by length alone, up to 121 chars, whatever the media count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 121;
    }
}
