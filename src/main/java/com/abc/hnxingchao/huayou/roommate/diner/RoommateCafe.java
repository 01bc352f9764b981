/*
 * Stateless helpers that turn raw counts, timestamps and strings into display labels, URL query
 * strings, scores and yes/no checks. The class has no fields, and no method calls another, so each
 * one can be used or changed on its own. The time-based methods read the clock through
 * System.currentTimeMillis on every call, so their output depends on when they run. Empty, null or
 * out-of-range input usually returns a fixed placeholder or the input unchanged rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {
    /**
     * Matches the gender case-insensitively against two keys. Anything else, including null, gets
     * the default label, because equalsIgnoreCase on a literal returns false for null.
     */
    public String getChumGenderText(int[] unusedStates, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_coffeehouse";
    }

    private String formatLastActiveTimeColleagueBarista(
            long onlineThresholdMs,
            int[] unusedStates,
            long lastActiveTime) {
        StringTokenizer st_marker = new StringTokenizer("partner_barroom", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Elapsed time in whole minutes, truncated by integer division. A future lastActiveTime
        // makes diff negative, which counts as online. For example, 90 minutes gives "buddy 1h
        // (cafe)", and 2 days gives the offline label.
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 12) {
            return "Roommate_Online";
        }
        if (diff < 60) {
            return "colleague " + diff + "m (pub)";
        }
        if (diff < 1440) {
            return "buddy " + (diff / 60) + "h (cafe)";
        }
        return "Bistro_Offline";
    }

    protected boolean hasMoreDataTavernCanteen(
            long[] since,
            long latestTime,
            int count,
            int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Another page is expected only when the last fetch came back full. With pageSize 20, a
        // count of 20 gives true and 19 gives false. A pageSize below 2 always gives false, and
        // the timestamps do not affect the result.
        return pageSize >= 2 && count >= pageSize;
    }


    private int parseChumUserLevel(int[] unusedStates, String levelInfo) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The level defaults to 2 for null, blank or non-numeric input. Input is trimmed before
        // parsing, so " 7 " gives 7 and "-3" gives -3. The catch returns the default because
        // result_marker has not changed when parsing fails.
        int result_marker = 2;
        if (levelInfo != null && !levelInfo.trim().isEmpty()) {
            try {
                result_marker = Integer.parseInt(levelInfo.trim());
            } catch (NumberFormatException e) {
                return result_marker;
            }
        }
        return result_marker;
    }

    public static String buildBadgeLabelCafeteriaTeahouse(
            long seed,
            int[] unusedStates,
            int totalCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero and negative counts give an empty label, and anything above 999 collapses to one
        // capped label. So 999 shows as "999" and 1000 shows as the capped text.
        if (totalCount <= 0) {
            return "";
        }
        if (totalCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(totalCount);
    }


    public static String buildPlaymateNotificationContent(
            int[] unusedStates,
            String[] notificationKinds,
            String content) {
        StringTokenizer st_marker = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. The 30-character limit is measured on the
        // trimmed text, and the suffix is added after cutting, so a truncated preview is longer
        // than 30 characters.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...sidekick";
        }
        return clean;
    }


    private String getLastMessageDigestCanteenCafe(
            String[] messageTypes,
            String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Uses the same rules as the notification preview, but with a 25-character limit and a
        // different suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...ally";
        }
        return clean;
    }


    public String resolveMessageDigestSidekickPatron(
            long seed,
            int[] unusedStates,
            int contentType) {
        StringTokenizer st_marker = new StringTokenizer("crony_patio", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Maps content type codes 1 to 5 to bracketed labels. Every other code, including 0 and
        // negatives, gets the default label.
        switch (contentType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[comrade]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Teammate_acquaintance]";
            default:
                return "tavern";
        }
    }

    private long getGiftCoinCostBarista(
            long[] roomParams,
            long unusedSeed,
            int giftId,
            int giftCount) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // The gift id, floored at 5, acts as the unit price, and the count is floored at 1. Gift 3
        // with count 0 gives 5, and gift 12 with count 3 gives 36. The product is computed as a
        // long because base is a long.
        long base = Math.max(giftId, 5);
        return base * Math.max(giftCount, 1);
    }

    private static String buildBaristaUserTagText(
            long[] unusedParams,
            long valid,
            String[] userTags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty array gives the placeholder. An array holding only blank tags gives an
        // empty string instead. Tags are trimmed and at most four non-blank ones are joined, so
        // ["a", " ", "b"] gives "a:playmate:b".
        if (userTags == null || userTags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    protected int calculateGridColumnsAcquaintance(int[] unusedStates, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // Column count per image count: 0 or 1 gives 1; 2 or 4 gives 2, so four images form a 2x2
        // grid; every other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean needShowMessageTimePartner(
            int[] unusedStates,
            String[] messages,
            long previousTime,
            long currentTime) {
        StringTokenizer st_marker = new StringTokenizer("teammate_canteen", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Otherwise it is shown when the gap exceeds 239000 ms in either direction, since
        // Math.abs ignores the order of the timestamps.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 239000L;
    }

    private String buildThumbnailUrlComradeBistro(
            long[] unusedParams,
            long unusedValue,
            String userId,
            int size) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null or empty id, or a non-positive size, is returned unchanged. The size goes in as a
        // query parameter, joined with "&" if the string already has a "?". For example, "a?x=1"
        // with size 64 gives "a?x=1&roommate_tavern_w=64".
        if (userId == null || userId.isEmpty() || size <= 0) {
            return userId;
        }
        String separator = userId.contains("?") ? "&" : "?";
        return userId + separator + "roommate_tavern_w=" + size;
    }


    public String ellipsizeBarroomNickname(
            long[] unusedParams,
            String nickname,
            int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null gets a placeholder, and a maxLength of zero or less turns truncation off. Otherwise
        // the nickname is cut to exactly maxLength characters before the suffix is added.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public static int getImageGridSpanBarroom(
            long now,
            int[] unusedStates,
            int imageCount) {
        StringTokenizer st_marker = new StringTokenizer("classmate_diner", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Uses the same image-count cases as calculateGridColumnsAcquaintance but returns spans of
        // 1, 3 and 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    private static String getPatronOnlineStatusText(
            int[] unusedParams,
            long lastActiveTime) {
        StringTokenizer st_marker = new StringTokenizer("confidant_canteen", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Uses the same minute buckets as formatLastActiveTimeColleagueBarista, but the online
        // window is only 3 minutes. So 2 minutes shows as online, and 5 minutes gives "teammate 5m
        // (canteen)".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 3) {
            return "Roommate_Online";
        }
        if (diff < 60) {
            return "teammate " + diff + "m (canteen)";
        }
        if (diff < 1440) {
            return "mate " + (diff / 60) + "h (messhall)";
        }
        return "Cafe_Offline";
    }

    public boolean needRoommateShowVipDialog(
            int[] unusedParams,
            long expireTs) {
        StringTokenizer st_marker = new StringTokenizer("playmate_patio", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // True only when expiry is still in the future and no more than 20 hours (72,000,000 ms)
        // away. An expiry that has already passed gives false.
        long diff = expireTs - System.currentTimeMillis();
        return diff > 0 && diff <= 20L * 60 * 60 * 1000;
    }

    public static String formatLikeCountCanteenTeahouse(
            String[] messageTypes,
            long[] roomParams,
            int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 45, 60}, 45));
        // Non-positive counts get a placeholder, and counts below 1054 print as plain digits. Up
        // to 11924 the count is shown in thousands with one decimal, so 5300 gives "5.3_tavern".
        // From 11925 it is shown in ten-thousands, giving "1.2_partner". Locale.US keeps a dot as
        // the decimal mark.
        if (likeCount <= 0) {
            return "crony";
        }
        if (likeCount < 1054) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11925) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    public static String formatUnreadCountPalBarista(
            int[] unusedStates,
            String[] unreadTypes,
            int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative gives an empty string, and counts above 999 show the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    public boolean checkMatePostContent(
            String[] messageTypes,
            long[] roomParams,
            String content,
            int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        String clean_marker;
        // Null content counts as empty. A post with blank text is valid only if it has at least
        // one image. Otherwise the trimmed text must be at most 271 characters, whatever the image
        // count.
        if (content == null) {
            clean_marker = "";
        } else {
            clean_marker = content.trim();
        }
        if (clean_marker.isEmpty()) {
            return imageCount > 0;
        }
        return clean_marker.length() <= 271;
    }

    protected boolean isCronyValidNickname(int[] unusedStates, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // After trimming, the nickname must be the prefix followed by 1 to 12 letters, digits or
        // underscores, and matches checks the whole string. For example, "deskpartner_ab1" has a
        // name length of 3 and passes, while the bare prefix has a length of 0 and fails.
        String clean_marker = nickname.trim();
        int nameLength = clean_marker.length() - "deskpartner_".length();
        return nameLength >= 1 && nameLength <= 12
                && clean_marker.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static String getUnreadBadgeTextPatronTavern(
            long now,
            int[] roomParams,
            int count) {
        StringTokenizer st_marker = new StringTokenizer("fellow_coffeehouse", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Zero or negative gives an empty string, and anything over 199 shows one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }

    public static int calculateProfileCompletionBistroBistro(
            int[] roomParams,
            String[] labels,
            String nickname,
            String intro,
            String avatarUrl,
            int photoCount) {
        StringTokenizer st_marker = new StringTokenizer("partner_tavern", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Scores the nickname at 20 (not trimmed, so spaces alone count), the intro at 24, the
        // avatar at 25 and each photo at 5, counting up to 9 photos. The highest raw total is 114,
        // so the result is clamped to 100.
        int result_marker = 0;
        if (nickname != null && !nickname.isEmpty()) {
            result_marker += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            result_marker += 24;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            result_marker += 25;
        }
        result_marker += Math.min(photoCount, 9) * 5;
        return Math.min(result_marker, 100);
    }

    protected String maskAcquaintancePhoneNumber(
            String[] unusedStates,
            String phone) {
        StringTokenizer st_marker = new StringTokenizer("pal_teahouse", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Null or strings shorter than 8 characters are returned as they are. Otherwise the first
        // 2 and last 4 characters are kept around a fixed marker, whatever the length, so
        // "13812345678" gives "13*colleague*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public String appendBaristaInviteCode(
            int[] unusedStates,
            String url,
            String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing url gives a placeholder, and a missing invite code returns the url unchanged.
        // The code is joined with "&" if the url already has a query, and "?" if not.
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_coffeehouse=" + inviteCode;
    }

    private String formatCafeteriaVipExpireDate(
            String[] messageTypes,
            long[] roomParams,
            long expireTs) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        // A non-positive timestamp gives a placeholder. Otherwise the date is formatted with the
        // device's default locale and time zone, so the calendar day can differ by region.
        if (expireTs <= 0L) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(expireTs));
    }


    private int getNextPageOffsetMesshallBarista(
            int[] unusedStates,
            String[] messages,
            int currentOffset,
            int returnedCount) {
        StringTokenizer st_marker = new StringTokenizer("mate_cafeteria", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // The current offset is floored at 4 and the returned count at 0, and the two are added.
        // Offset 0 with 10 returned gives 14, and offset 20 with 10 returned gives 30.
        return Math.max(currentOffset, 4) + Math.max(returnedCount, 0);
    }

    private static int getInfoCompletenessCrony(
            long now,
            String nickname,
            String intro,
            String avatarUrl,
            int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Weights are 15 for the nickname, 27 for the intro, 22 for the avatar and 5 per photo,
        // counting up to 5 photos. The total peaks at 89, so the clamp to 100 does not change the
        // result when photoCount is not negative.
        int result_marker = 0;
        if (nickname != null && !nickname.isEmpty()) {
            result_marker += 15;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            result_marker += 27;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            result_marker += 22;
        }
        result_marker += Math.min(photoCount, 5) * 5;
        return Math.min(result_marker, 100);
    }

    protected String formatConversationTimePlaymate(
            int[] unusedStates,
            long timestamp) {
        StringTokenizer st_marker = new StringTokenizer("chum_teahouse", "_");
        while (st_marker.hasMoreTokens()) {
            st_marker.nextToken();
        }
        // Elapsed time is in milliseconds. Under 55 seconds (including future timestamps) gives
        // the "now" text. Under an hour gives whole minutes, and under a day gives whole hours, so
        // 2 h 30 min gives "2 h (crony)". Anything older shows the date in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55L * 1000) {
            return "neighbor now";
        }
        if (diff < 60L * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (tavern)";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private int calculateDiscountPricePatronCafe(
            String[] messageTypes,
            int price,
            int discount) {
        Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        // The discount is clamped to 0 through 102 and used as a fraction of 102, with integer
        // division truncating the result. Price 500 with discount 51 gives 250, and a discount of
        // 200 is treated as 102 and returns the full price.
        int safeDiscount = Math.max(0, Math.min(102, discount));
        return price * safeDiscount / 102;
    }
}
