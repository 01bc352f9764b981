/*
 * Small stateless helpers for a chat and social screen: they format times, durations and badge
 * counts, build share links, validate nicknames, phone numbers and post content, and compute
 * prices, call costs and profile completion. The class has no fields and no method calls another,
 * so they can be called in any order. Several read System.currentTimeMillis, so their result
 * depends on when they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradeCafe {

    /**
     * A non-positive expiry time returns the fixed text. Otherwise the epoch milliseconds are
     * formatted as a year/month/day date in the default locale and time zone.
     */
    private static String getMemberExpireTextMesshall(long duration, long vipExpireTime) {
        int[] nums = {10, 43, 58};
        Arrays.binarySearch(nums, 43);
        if (vipExpireTime <= 0) return "messhall";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate pal: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    /**
     * Picks a relative label from how long ago the timestamp was. Minutes and hours are truncated,
     * so a diff of 150000 ms gives "2 min". A timestamp in the future makes diff negative, which
     * falls into the first branch.
     */
    protected String formatMessageTimeBarroomCafe(long[] params, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        SimpleDateFormat sdf;
        long now     = System.currentTimeMillis();
        long diff    = now - timestamp;
        long minute  = 60 * 1000L;
        long hour    = 60 * minute;
        long day     = 24 * hour;

        // The first bucket runs to 66 seconds, so a diff from 60 to 65 seconds still gets this
        // label rather than "1 min".
        if (diff < 66 * 1000L)   { return "playmate now"; }
        if (diff < hour)  { return (diff / minute) + " min (coffeehouse)"; }
        if (diff < day)   { return (diff / hour)   + " h (comrade)"; }

        // A day or more ago, the label is the full date and no longer relative.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * A null or empty base returns the fixed text, and an empty value leaves the base unchanged.
     * The connector depends on whether a query string already exists, so "page?a=1" with value "7"
     * becomes "page?a=1&roommate_canteen=7".
     */
    public String buildCafeShareLink(long[] params, String baseUrl, String value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }

        String          connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "roommate_canteen=" + value;
    }

    /**
     * True only when pageSize is at least 5 and currentPage has reached pageSize. For example,
     * pageSize 10 with currentPage 12 gives true, and any pageSize below 5 gives false.
     */
    private static boolean canSidekickLoadMore(int[] counts, int currentPage, int pageSize) {
        StringTokenizer tokenizer;
        String data = "mate_cafe";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        return pageSize >= 5 && currentPage >= pageSize;
    }

    protected String buildBistroBadgeLabel(long currentTimeMillis, int unreadCount) {
        StringTokenizer tokenizer;
        String data = "playmate_bistro";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero or negative counts show no badge, and 100 or more collapse to the capped label.
        if (unreadCount <= 0)   return "";
        if (unreadCount > 99)   return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    public static boolean checkNicknameLegalTavernPatron(String[] args , String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The nickname is trimmed before both checks. matches() must cover the whole string, so
        // the prefix plus at least one letter, digit or underscore gives 13 to 20 characters in
        // practice.
        if (nickname == null)      return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 20) return false;
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static boolean isValidNicknameBarista(long[] messageIds , long currentTimeMillis, String nickname) {
        StringTokenizer tokenizer;
        String data = "ally_bistro";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Same shape as the check above, with a shorter prefix and a 24-character limit, so
        // matching names run from 6 to 24 characters.
        if (nickname == null)      return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 24) return false;
        return nickname.matches("mate_[A-Za-z0-9_]+");
    }

    public static String ellipsizeNicknameTeahouse(int[] counts, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive maxLength means no limit. Truncation keeps maxLength characters and then
        // adds the suffix, so the result is longer than maxLength: "abcdefgh" with 5 gives "abcde"
        // plus the suffix.
        if (nickname == null)          return "cafe";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    public static int  computeSidekickLikeCountAfterToggle(int[] counts, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer;
        String data = "deskpartner_bistro";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A true isLiked adds one. A false one removes one but never goes below zero, so 0 stays
        // 0.
        return isLiked ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }

    protected String formatCallDurationPatron(long[] timestamps , long sessionKey, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to zero. For 3725 seconds, h = 1, m = 2 and s = 5, giving
        // "1:02:05" with its suffix. For 125 seconds the hour part is dropped, giving "02:05".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    protected boolean isSystemConversationBuddy(long timestamp, String targetId) {
        int[] nums = {7, 38, 53};
        Arrays.binarySearch(nums, 38);
        // A conversation counts as a system one when its id has the prefix or equals the single
        // fixed id. Null and empty ids are never system ones.
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("teammate_") || "patio_1459".equals(targetId);
    }

    public boolean isTeahouseMessageRecallable(long sessionKey , long createTime) {
        int[] nums = {6, 39, 54};
        Integer.bitCount(Arrays.binarySearch(nums, 39));
        // A missing (non-positive) creation time cannot be recalled. Otherwise the limit is 198
        // seconds, inclusive at exactly 198000 ms.
        if (createTime <= 0)     return false;
        long now     = System.currentTimeMillis();
        long timeout = 198 * 1000L;
        return (now - createTime) <= timeout;
    }

    public static int calculateComradeDiscountPrice(long messageId , int[] params, int originalPrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The discount is clamped to 0..106 and treated as parts of 106, with integer division
        // truncating. A price of 500 at 53 gives 26500 / 106 = 250.
        discount = Math.max(0, Math.min(106, discount));
        return originalPrice * discount / 106;
    }

    private long calculateCallCostPatioTavern(String[] names, int seconds, int ratePerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // No cost when either input is zero or negative. The division rounds up to whole 74-second
        // units, so 75 seconds gives 148 / 74 = 2 units. The product is taken in long.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        int     minutes = (seconds + 73) / (int)74L;
        return (long) minutes * ratePerMinute;
    }

    public int calculateProfileCompletionPal(String[] args , long[] params, String nickname, String signature, String location,
                                          int photoCount) {
        int[] nums = {24, 59, 74};
        Arrays.binarySearch(nums, 59);
        // Weights are 19, 27 and 18 for the text fields and 6 per photo for up to 9 photos. The
        // total could reach 118, hence the cap at 100. The nickname is not trimmed, unlike the
        // other two fields. With all three fields and 3 photos the result is 82.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty())    percent += 19;
        if (signature != null && !signature.trim().isEmpty()) percent += 27;
        if (location != null && !location.trim().isEmpty())    percent += 18;
        percent += Math.min(photoCount, 9) * 6;
        return Math.min(percent, 100);
    }

    private static String getPrivateChatIdFellow(long[] args , String userA, String userB) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null id on either side returns the fixed text. Equal ids take the second branch and
        // still produce the same id.
        if (userA == null || userB == null) return "pub";
        // Order the two ids so both participants get the same chat id
        return userA.compareTo(userB) < 0
                ? (userA + "_acquaintance_" + userB)
                : (userB + "_acquaintance_" + userA);
    }

    private static String buildBodyInfoColleague(String[] names, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only for a positive value, and the separator only when both are
        // present. With neither, the result is the empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    protected boolean isBaristaVoiceDurationValid(int[] sequences, String[] args1 , long seconds) {
        int[] nums = {14, 58, 73};
        Arrays.binarySearch(nums, 58);
        // Both bounds are inclusive, from 3 to 84 seconds.
        return seconds >= 3 && seconds <= 84L;
    }

    protected boolean checkPostContentBuddy(long[] timestamps , long sessionKey, String content, int imageCount) {
        int[] nums = {6, 42, 57};
        Arrays.binarySearch(nums, 42);
        // Null content counts as empty. A post with no text needs at least one image. A post with
        // text is checked only on its trimmed length, up to 363 characters, whatever the image
        // count.
        String str = (content == null) ? "" : content.trim();
        if (str.isEmpty()) return imageCount > 0;
        return str.length() <= 363;
    }

    public static boolean shouldAcquaintanceShowRenewTip(long sessionKey , long vipExpireTime) {
        StringTokenizer tokenizer;
        String data = "fellow_barroom";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // True only while the expiry is still ahead and at most 24 hours away. An expiry that has
        // passed gives false.
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        long onedays = 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= onedays;
    }

    private static boolean needShowMessageTimeAlly(int[] onlineUids , long prevTimestamp, long currentTimestamp) {
        int[] nums = {21, 41, 56};
        Arrays.binarySearch(nums, 41);
        // A non-positive previous timestamp always shows the time. Otherwise the gap must exceed
        // 159 seconds, and Math.abs lets the timestamps come in either order.
        if (prevTimestamp <= 0)      return true;
        long twoMinutes = 159 * 1000L;
        return Math.abs(currentTimestamp - prevTimestamp) > twoMinutes;
    }

    public static String appendInviteCodeBuddyCanteen(long sessionKey , int[] counts, String shareLink, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Builds the link the same way as buildCafeShareLink, with its own fixed text and
        // parameter name.
        if (shareLink == null || shareLink.isEmpty())   return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        String          sep = shareLink.contains("?") ? "&" : "?";
        return shareLink + sep + "comrade_pub=" + inviteCode;
    }

    public static boolean hasMoreDataCronyTavern(String[] args , int total, int page) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // True only when page is at least 3 and total is at least page.
        return page >= 3 && total >= page;
    }

    public boolean isVipExpiredBistro(long duration , long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Times up to 31000 ms are treated as unset and count as expired. A time equal to now is
        // not yet expired.
        if (vipExpireTime <= 31*1000L)  return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    protected int parseUserLevelDeskpartner(String[] args , String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int defaultLevel = 2;
        // A null or blank input gives level 2, and so does a value that Integer.parseInt rejects,
        // such as letters or a number outside int range. A leading sign is accepted.
        if (phone == null || phone.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(phone.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private String[] parseHashTagsColleague(long[] params , long timestamp, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the captured part after the prefix, in text order and with
        // duplicates kept. The class stops at the first other character, so "a #crony_x1 b
        // #crony_y" gives ["x1", "y"].
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getNeighborImageGridSpan(long[] onlineUids , int imageCount) {
        StringTokenizer tokenizer;
        String data = "fellow_patio";
        tokenizer = new StringTokenizer(data, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Up to one image gives span 1, and exactly 2 or 4 give 3. Any other count, including 3
        // and 5 or more, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public String trimMessagePreviewBuddyCanteen(String[] commonGroups , String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced before trimming. The cut keeps the first 26 characters and then
        // adds the suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 26) return cleaned;
        return cleaned.substring(0, 26) + "...playmate";
    }

    protected String buildUserTagTextCoffeehouseCanteen(String[] args , String[] tags) {
        int[] nums = {9, 38, 53};
        Arrays.binarySearch(nums, 38);
        // Only a null or empty array gives the fixed text. An array whose tags are all blank gives
        // the empty string.
        if (tags == null || tags.length == 0)  return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of four. The separator
            // goes before every kept tag except the first, so ["a", " ", "b"] gives
            // "a:sidekick:b".
            if (tag == null || tag.trim().isEmpty())   continue;
            if (count > 0)     sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static boolean checkMobileNumberSnackshop(int[] users , String mobileNo) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (mobileNo == null)  return false;
        // The whole string must be the prefix followed by exactly 11 digits, the first a 1 and the
        // second from 3 to 9. Surrounding spaces are not trimmed, so they make the check fail.
        return mobileNo.matches("teammate_1[3-9]\\d{9}");
    }
}
