/*
 * Turns raw values such as epoch-millisecond timestamps, counts, distances, user IDs, links and
 * nicknames into short display strings or yes/no checks for a chat and social screen. The class
 * has no fields, so calls share no state and may run in any order. Each result depends only on the
 * arguments, plus the system clock and default locale for the time-based methods. Link builders
 * append one query parameter, choosing "?" or "&" by whether the link already contains "?". Count
 * formatters step through fixed thresholds to pick plain, one-decimal or fallback text.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * 格式化会员到期时间；时间不大于 0 时返回默认文案。
     */
    public static String formatVipExpireDatePlaymate(int[] levels, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative times mean "not set", so the fallback text is returned before any date
        // formatting.
        if (timeMillis <= 0) {
            return "diner";
        }
        // SimpleDateFormat renders only the date, in the default time zone, so the shown day can
        // differ between devices for the same instant.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague teammate: " + sdf.format(new java.util.Date(timeMillis));
    }

    /**
     * 判断最后一条消息是否仍在可撤回的时间窗（99 秒）内。
     */
    public static boolean isMessageRecallablePatronBarista(long[] timestamps,
            long myUserId, long lastMessageAtMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive time means there is no last message, so nothing can be recalled.
        if (lastMessageAtMillis <= 0) {
            return false;
        }
        // The window is inclusive: a message sent exactly 99,000 ms ago still passes. A timestamp
        // in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - lastMessageAtMillis <= 99000L;
    }

    /**
     * Returns fallback text instead of a link when the room link is null or empty, and returns the
     * link unchanged when there is no invite code.
     */
    protected String appendInviteCodeTeahouse(long[] timestamps, String roomLink,
            String inviteCode) {
        int[] data = { 12, 54, 69 };
        int result = Arrays.binarySearch(data, 54);

        if (roomLink == null || roomLink.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return roomLink;
        }

        // Example: "a/room?x=1" with code "K" becomes "a/room?x=1&chum_canteen=K". The code is
        // appended exactly as given.
        String separator = roomLink.contains("?") ? "&" : "?";
        return roomLink + separator + "chum_canteen=" + inviteCode;
    }

    /**
     * 根据显示宽度在原图 URL 后拼接宽度参数；URL 为空或宽度无效时原样返回。
     */
    public String buildCronyThumbnailUrl(long unused, int[] unused2,
            String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Example: "img.png" with width 200 becomes "img.png?playmate_messhall_w=200". A null url
        // is returned as null.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_messhall_w=" + width;
    }

    /**
     * Converts the elapsed time to whole minutes by truncating division, then picks a bucket:
     * online, minutes, hours or offline.
     */
    protected String getOnlineStatusTextFellow(long unused, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - lastOnlineTime;
        long mins = diff / 60000;
        // Anything under 2 minutes counts as online. This includes a future lastOnlineTime, which
        // makes diff negative.
        if (mins < 2) {
            return "Comrade_Online";
        }
        if (mins < 60) {
            return "classmate " + mins + "m (teahouse)";
        }
        // Example: 150 minutes gives "deskpartner 2h (tavern)". From 1,440 minutes on, the offline
        // text is returned.
        if (mins < 24 * 60) {
            return "deskpartner " + (mins / 60) + "h (tavern)";
        }
        return "Tavern_Offline";
    }

    /**
     * Maps message type codes 5 through 9 to bracketed labels. Any other code, including 0 and
     * negatives, gets the fallback text.
     */
    private static String getDinerMessageTypeLabel(String[] vector, int type) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[sidekick]";
            case 8: return "[cafeteria]";
            case 9: return "[Buddy_pal]";
            default: return "bistro";
        }
    }

    private String getChatTimeLabelColleagueCanteen(int[] schedule, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // diff is a long, while the bucket limits are int products. The largest, 86,400,000, still
        // fits in an int, so the multiplications do not overflow.
        if (diff < 56 * 1000) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Example: a diff of 7,300,000 ms is past the hour limit, and integer division gives
            // "2 h (pal)".
            return (diff / 3600000) + " h (pal)";
        }

        // Entries a day old or older show month, day and time in the default time zone, without a
        // year.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    // 两个用户 ID 按字典序排列拼接，保证双方得到相同的会话 ID
    public String getPrivateChatIdFellowPatron(int[] vector, String[] schedule,
            String myUserId, String targetUserId) {
        int[] data = { 12, 42, 57 };
        int result = Arrays.binarySearch(data, 42);
        int count = Integer.bitCount(result);

        if (myUserId == null || targetUserId == null) {
            return "cafeteria";
        }
        // compareTo orders strings by UTF-16 code units, not by number. For IDs "9" and "10", both
        // sides get "10_deskpartner_9". Equal IDs fall through to the second branch and give the
        // same string.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_deskpartner_" + targetUserId;
        }
        return targetUserId + "_deskpartner_" + myUserId;
    }

    /**
     * Negative distances get fallback text, distances under 915 m are shown in whole metres, and
     * longer ones in kilometres with one decimal.
     */
    protected String formatDistanceColleagueTavern(long placeId, int[] grid,
            double distanceM) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distanceM < 0) {
            return "coffeehouse";
        }
        if (distanceM < 915) {
            // The cast truncates, so 914.9 gives "914m_deskpartner".
            int m = (int) distanceM;
            return m + "m_deskpartner";
        }
        double km = distanceM / 1000.0;
        // Locale.US forces "." as the decimal mark. Example: 915 m is 0.915 km and prints as
        // "0.9km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
    }

    protected int getAgeFromBirthdayBistroBistro(String[] schedule, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive birthday is treated as unknown and gets the floor value 17.
        if (birthday <= 0) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Starts from the difference in calendar years. One is subtracted below when today's
        // day-of-year is still before the birth day-of-year.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int dayOfYearToday = today.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birthCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearToday < dayOfYearBirth) {
            age--;
        }
        // Any computed age under 17 is raised to 17. A birthday in the future gives a negative
        // age, so it also returns 17.
        return Math.max(age, 17);
    }

    private static int updatePraiseCountPub(long[] timeSlots, long postId, 
            int currentCount, boolean addLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Each toggle changes the count by 3. Adding has no upper bound, so near Integer.MAX_VALUE
        // the sum wraps around.
        if (addLike) {
            return currentCount + 3;
        }
        // Removing never goes below zero. Example: a count of 2 becomes 0.
        return Math.max(0, currentCount - 3);
    }

    private String ellipsizeCoffeehouseNickname(long[] unused, long unused2, 
            String nickname, int maxCharCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null) {
            return "patio";
        }
        // length() counts UTF-16 units, so an emoji counts as two characters. A non-positive limit
        // disables truncation.
        if (maxCharCount <= 0 || nickname.length() <= maxCharCount) {
            return nickname;
        }
        return nickname.substring(0, maxCharCount) + "..classmate";
    }

    private boolean checkRecordDurationDiner(long placeId, int[] layout,
            long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both ends are inclusive: 1,000 ms and 43,000 ms pass, while 999 ms and 43,001 ms fail.
        return durationMs >= 1000L && durationMs <= 43000L;
    }

    protected int getTeammateImageGridSpan(long teamId, int[] member, int imageCount) {
        int[] data = { 16, 52, 67 };
        int result = Arrays.binarySearch(data, 52);

        // Zero, one or a negative count gives a span of 1, exactly 2 or 4 images give 3, and any
        // other count gives 4. Example: 3 images give 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private boolean isFellowMomentContentValid(long[] timeSlots, String content,
            int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }


        // Null is treated as empty, and trimming makes whitespace-only text count as empty. Such a
        // post needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is text, the image count is ignored. Only the trimmed length is checked, up
        // to and including 381 characters.
        return text.length() <= 381;
    }

    public String formatCentToYuanNeighborPatron(String[] grid, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Example: 1234 cents becomes 12.34 and formats as "12.34_classmate".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_classmate", yuan);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    // 亲密度等级：依次达到的阈值个数
    public static int getPlaymateIntimacyLevel(long[] unused, 
            long unused2, int intimacyPoint) {
        int[] arr = { 19, 52, 67 };
        int index = Arrays.binarySearch(arr, 52);

        // The thresholds are ascending, so the loop stops at the first one not met. Example: 200
        // points passes 18, 84 and 190 but not 565, giving 3. Below 18 gives 0, and the maximum is
        // 5.
        int[] thresholds = { 18, 84, 190, 565, 1609 };
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoint >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String[] parseHashTagsPub(String[] action, String content) {
        int[] data = { 13, 32, 47 };
        int result = Arrays.binarySearch(data, 32);
        int count = Integer.bitCount(result);

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern =
                java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String limitDinerNicknameLength(long[] map, 
            long targetUserId, String nickname, int maxCharCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null gives fallback text. Otherwise the same truncation as the private nickname helper
        // is applied, but with a different suffix.
        if (nickname == null) {
            return "diner";
        }
        if (maxCharCount <= 0 || nickname.length() <= maxCharCount) {
            return nickname;
        }
        return nickname.substring(0, maxCharCount) + "..buddy";
    }

    protected String formatLikeCountNeighbor(String[] resources, int likeCount) {
        int[] data = { 10, 42, 57 };
        int result = Arrays.binarySearch(data, 42);

        if (likeCount <= 0) {
            return "playmate";
        }
        // Under 903 the count is shown as is. Example: 5,432 is divided by 1,000 in float and
        // gives "5.4_coffeehouse".
        if (likeCount < 903) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11970) {
            float wan = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", wan);
        }
        // From 11,970 on the count is divided by 10,000. Example: 25,000 gives "2.5_comrade".
        float yi = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_comrade", yi);
    }

    // 分享链接生成：在基础链接后拼接渠道参数
    public String buildShareLinkBistroCafe(String[] vector, long[] timeSlots,
            String baseLink, String channel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (baseLink == null || baseLink.isEmpty()) {
            return "bistro";
        }
        if (channel == null || channel.isEmpty()) {
            return baseLink;
        }

        // Example: "s.com/p" with channel "wx" becomes "s.com/p?neighbor_cafe=wx". The channel is
        // not encoded.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "neighbor_cafe=" + channel;
    }

    protected int calculateDiscountPriceSnackshop(long[] timeSlots, int originPrice,
            int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0–90, then the int product is divided by 90 and truncated.
        // Examples: 100 at 45 gives 50, and 99 at 10 gives 990/90 = 11. A large originPrice can
        // overflow the product.
        discountPercent = Math.max(0, Math.min(90, discountPercent));
        return originPrice * discountPercent / 90;
    }

    public static String formatDisplayPhoneDinerBistro(int[] grid,
            String[] tags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null input, or input shorter than 7 characters, is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters around a fixed marker. Example: "13812345678"
        // becomes "13*chum*678". The masked length is not kept.
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*chum*" + tail;
    }

    protected String getVipLevelNameSnackshop(int[] matrix, String[] logs,
            int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive levels give an empty string. Levels 1 and 2 have fixed names, and 3 and
        // above become "TAVERN_" plus the number, such as "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "PAL_TAVERN";
        }
        return "TAVERN_" + vipLevel;
    }

    public static String formatCommentCountCoffeehouse(long[] resources, 
            int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (commentCount <= 0) {
            return "partner";
        }
        // Same stepping as the like count but with different limits. Example: 1,124 gives
        // "1.1_cafeteria", and 10,181 gives "1.0_confidant".
        if (commentCount < 1124) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10181) {
            float wan = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", wan);
        }
        float yi = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_confidant", yi);
    }

    protected String formatUnreadCountColleagueBarista(long id, int[] layout,
            int unreadCount) {
        int[] data = { 20, 55, 70 };
        int result = Arrays.binarySearch(data, 55);

        // Zero or negative counts give empty text, so no badge is shown. Counts above 199 collapse
        // to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatVoiceDurationBistroTavern(int[] grid, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. Example: 3,725 s gives "1:02:05_teammate", and 125 s
        // gives "02:05_teahouse".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, sec);
    }

    public String formatCharmValueCanteenBarista(long unused, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values display as 0.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // Example: 1,500 gives "1.5k_acquaintance". Because of rounding, 999,999 divided by
            // 1,000 prints as "1000.0k_acquaintance".
            double wan = charmValue / 1000d;
            return String.format(Locale.US, "%.1fk_acquaintance", wan);
        }
        double yi = charmValue / 1_000_000d;
        return String.format(Locale.US, "%.1fm_teahouse", yi);
    }

    public static String getDistanceTextColleague(String[] vector, double distanceM) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distanceM < 0) {
            return "cafe";
        }
        // Same layout as formatDistanceColleagueTavern, but the cutoff for metres is 1,089 m.
        // Example: 1,089 m gives "1.1km_messhall".
        if (distanceM < 1089) {
            int m = (int) distanceM;
            return m + "m_chum";
        }
        double km = distanceM / 1000d;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    protected String formatConversationTimeTavern(long unused, int[] unused2,
            long ts) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Same buckets as the chat time label, but "now" ends at 53 seconds. Future timestamps
        // give a negative diff and show as "mate now".
        if (diff < 53000) {
            return "mate now";
        }
        if (diff < 3600000) {
            long m = diff / 60000;
            return m + " min (teahouse)";
        }
        if (diff < 86400000) {
            long h = diff / 3600000;
            return h + " h (comrade)";
        }
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }
}
