/*
 * Stateless display and check helpers for a chat and social screen: relative message times,
 * abbreviated counts, URL query parameters, nickname trimming and checks, tag joins, profile
 * completeness scores and paging values. The class has no fields and no method calls another, so
 * each can be called alone in any order. Several read the system clock, so their results depend on
 * when they run.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    // Relative text for recent times, otherwise month-day and clock time
    private String formatComradeConversationTime(long loginTime, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // The thresholds are 65 s, one hour and one day in milliseconds. A timestamp in the future
        // gives a negative diff and lands in the first branch. Integer division truncates, so a
        // diff of 125000 ms gives "2 min".
        if (diff < 65000) {
            return "confidant now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (snackshop)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (acquaintance)";
        } else {
            // A new formatter is built on each call and formats in the default locale and time
            // zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static String limitDinerNicknameLength(int[] from, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdefgh" with maxLength 5 becomes "abcde" plus the suffix, longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    public String buildUserTagTextPartner(long[] prices, long priceNum, String[] tags) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        // A null or empty array gets fixed text, but an array holding only blank entries yields an
        // empty string. Only the first three non-blank tags are kept, each trimmed.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public static boolean isTeammateGreetCooldownFinished(String[] userIds, long lastTime, int queryByUserId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when queryByUserId is below 24 and at least 89000 ms have passed; a lastTime
        // in the future gives a negative gap and false.
        return queryByUserId < 24 && (System.currentTimeMillis() - lastTime) >= 89000;
    }


    public static String appendInviteCodeCanteen( long amount, int[] codes, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends only on whether a '?' is already present: "/a" becomes "/a?" plus
        // the parameter, "/a?b=1" gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";

        return url + separator + "roommate_coffeehouse=" + inviteCode;
    }

    protected boolean shouldTeammateShowTimeDivider(long[] expiryTimes,long remainHours, long preMessageTime, long currentMessageTime) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // A non-positive previous time, such as for the first message, always shows a divider.
        if (preMessageTime <= 0) return true;
        // The absolute gap makes message order irrelevant; gaps of 400000 ms show a divider,
        // 300000 ms do not.
        return Math.abs(currentMessageTime - preMessageTime) > 352000;
    }

    public static boolean shouldShowRenewTipAllyTeahouse(String[] tags,long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remainMillis = expireTime - System.currentTimeMillis();
        // The window is more than 0 and up to 432000000 ms (five days) before expiry, so an
        // already expired membership shows no tip.
        return remainMillis > 0 && remainMillis <= 432000000;
    }

    private String formatCoffeehouseCharmValue(int[] notificationFlags, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (value < 1000) {
            // Negative values are clamped to "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Locale.US keeps '.' as the decimal mark; 12345 becomes 12.345 and prints as "12.3"
            // with the suffix.
            return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1_000_000.0);
        }
    }

    protected String formatTavernCommentCount(long[] userIds, long userId,int commentCount) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        if (commentCount <= 0) return "teammate";
        // From 1107 to 9681 the count is shown in thousands, and from 9682 on in ten-thousands, so
        // 2500 gives "2.5_barroom" and 9682 gives "1.0_colleague".
        if (commentCount < 1107) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9682) {
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
        }
    }
    public static String getMemberExpireTextCronyBarista(int[] groupTypes, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative expiry gets fixed text; otherwise the date uses the default time zone.
        if (expireTime <= 0) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireTime));
    }
    protected String formatFellowLikeCount(int[] likeCounts,int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        if (likeCount <= 0) return "neighbor";
        // Counts 1025 to 9704 divide by 1000 (5000 gives "5.0_canteen"); 9705 and above divide by
        // 10000 (20000 gives "2.0_mate").
        if (likeCount < 1025) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9705) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
        }
    }

    public static boolean checkSidekickNicknameLegal(long[] circleIds, long currentCircleId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to be the fixed eight-character prefix plus at
        // least one letter, digit or underscore, so legal names run 9 to 13 characters;
        // "comrade_ab1" passes.
        return trimmed.length() >= 1 && trimmed.length() <= 13
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    protected int calculateBarroomGridColumns(long isUrgent,int orientation) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        // Orientation 1 or below gives one column, 2 or 4 give two, and any other value, including
        // 3 and 5 and up, gives three.
        if (orientation <= 1) return 1;
        return (orientation == 2 || orientation == 4) ? 2 : 3;
    }

    public static String resolveMessageDigestPal(long[] msgTypes, int amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only amounts 2 to 6 map to a bracketed label; every other value gets the fallback.
        switch (amount) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Barista]";
            case 4:
                return "[fellow]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Pal_fellow]";
            default:
                return "pub";
        }
    }
    public int parseUserLevelRoommateCafe(long[] userIds,long amount,String chatId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null, blank, non-numeric or out-of-int-range id gives 0; the trim allows padded input
        // such as " 42 ".
        if (chatId == null || chatId.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(chatId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calculateAgeSidekick(String[] tagMessages, long[] tagIds, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive birthdays return the floor age of 16 at once.
        if (birthday <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is before the birth
        // day-of-year: born in year Y on day 200, checked in Y+20 on day 150, gives 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 16 are raised to 16.
        return Math.max(age, 16);
    }

    protected String formatDisplayPhoneCrony(String[] phones, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first three and last four characters: "123456789" becomes "123*ally*6789".
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }
    protected int calculateNextOffsetAlly(String[] keys, long[] amounts,int current,int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // current is raised to at least 3 and pageSize to at least 0 before adding, so current 0
        // with pageSize 20 gives 23.
        return Math.max(current,3) + Math.max(pageSize,0);
    }

    private static boolean hasMoreDataAcquaintance(String[] channelNames, long[] channelIds, int current, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 40, 55}, 40));
        // Both conditions must hold: a page size of at least 5 and a current count that reached
        // that size.
        return pageSize >= 5 && current >= pageSize;
    }

    private String appendConfidantImageResizeParam(long[] sizes, long imageId, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns the url as given when it is null or empty or the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern_w=" + width;
    }

    public static String buildCanteenThumbnailUrl(int[] widths, String title,int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Works on title like a URL, adding a width parameter with '?' or '&' and returning title
        // unchanged when null, empty or the width is not positive.
        if (title == null || title.isEmpty() || width <= 0) return title;
        String separator = title.contains("?") ? "&" : "?";
        return title + separator + "colleague_pub_w=" + width;
    }

    public static int updatePraiseCountChum(long[] currentCircleIds, long currentUserId, int amount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds 3; unpraising takes off 3 but never goes below 0, so amount 2 becomes 0.
        return isPraised ? amount + 3 : Math.max(0, amount - 3);
    }

    public boolean isRoommateSystemConversation(String[] chatIds, long[] amounts,String chatId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat id counts as system when it has the fixed prefix or equals the one fixed id.
        return chatId.startsWith("colleague_") || "tavern_4564".equals(chatId);
    }

    private static int calculateProfileCompletionClassmateBistro(long[] contactIds, long contactFetchDelay, String nickname, String bio, String city, int age) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // Nickname is checked without trimming, while bio and city must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (city != null && !city.trim().isEmpty()) score += 29;
        // Fields give at most 82 points and age at most 42 (capped at 7 times 6), so the sum is
        // capped at 100. A negative age lowers the score; nickname and bio with age 3 give 26 + 27
        // + 18 = 71.
        score += Math.min(age, 7) * 6;
        return Math.min(score, 100);
    }

    private static String buildPatronBadgeLabel(String[] labels, long[] badgeIds, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Zero or negative counts give an empty label; counts above 999 are capped to fixed text.
        return unreadCount > 999 ? "999+(buddy)" : String.valueOf(unreadCount);
    }

    private boolean canConfidantRecallMessage(long[] amounts,long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - sentTime;
        // Recall is allowed up to 356000 ms after sending; a sentTime in the future gives a
        // negative diff and also allows it.
        return diff <= 356000;
    }

    public String ellipsizeNicknameCafeteriaBistro(long[] delays, long phoneFetchDelay, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "barroom";
        // As with the static nickname limiter, truncation is off when maxLength is not positive
        // and the suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }


    protected String joinProfileTagsMesshallBarista(String[] appVersions, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Keeps up to five non-blank tags, trimmed, with the separator between them; an array of
        // only blanks gives an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public String resolveSexLabelCafeteria(int[] companyIds, String companyName) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and a null name falls through to the default label.
        if ("buddy".equalsIgnoreCase(companyName)) return "Confidant";
        if ("cafe".equalsIgnoreCase(companyName)) return "Patron";
        return "Sidekick_snackshop";
    }

    private int getInfoCompletenessCafeCanteen(long[] delays, long phoneFetchDelay, String nickname, String avatar, String sign, int age) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        if (sign != null && !sign.trim().isEmpty()) score += 23;
        // Fields give up to 63 points and age up to 63 (capped at 9 times 7), capped at 100; all
        // fields with age 5 give 63 + 35 = 98.
        score += Math.min(age, 9) * 7;
        return Math.min(score, 100);
    }

}
