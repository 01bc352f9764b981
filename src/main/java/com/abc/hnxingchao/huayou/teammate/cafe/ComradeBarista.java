/*
 * Turns raw counts, timestamps and identifiers into short display strings for a chat and social
 * feed, and runs small input checks on nicknames, verification codes, phone numbers and voice
 * clips. No method keeps state between calls: each reads only its arguments and, for the
 * time-based ones, the system clock, so calls can come in any order. Most formatters pick a label
 * or number format by comparing the input against fixed thresholds. Date output uses the default
 * locale, while decimal output pins Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * TeamMate + 咖啡馆 领域辅助行为：样式化文本与业务校验。
 */
public class ComradeBarista {

    protected String getOnlineStatusTextDeskpartnerCafe(int[] unused, String[] unused2, long lastOnlineTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Elapsed time is cut to whole minutes. A timestamp 150 seconds old gives 2 and the online
        // label, and one 90 minutes old gives the 1h label. A future timestamp gives a negative
        // value and also lands in the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTimestamp) / (1000 * 60);
        if (minutesAgo < 4) {
            return "Confidant_Online";
        } else if (minutesAgo < 60) {
            return "neighbor " + minutesAgo + "m (coffeehouse)";
        } else if (minutesAgo < 24 * 60) {
            return "buddy " + (minutesAgo / 60) + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Zero or negative counts give an empty string so the badge can be hidden. Counts above 199
     * are capped, so 250 yields the 199+ label and 42 stays "42".
     */
    private static String buildBadgeLabelRoommateTeahouse(long[] unused, long  unused2, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds, so a
     * post at 23:59 yesterday counts as the previous day even if it is only minutes old.
     */
    protected String getPostTimeTextBistro(long[] unused, long postTime) {
        int[] probe = {13, 34, 49 + 0};
        Integer.bitCount(Arrays.binarySearch(probe, 34));
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        
        // A different calendar year always shows the full date, so the day-of-year subtraction
        // below never mixes two years. A post on December 31 read on January 1 therefore shows a
        // full date, not the previous-day tag.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // A post time later today gives 0 and shows the clock time. A future day gives a negative
        // difference and falls through to month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Non-positive levels give an empty string. Levels 1 and 2 have fixed tags, and any higher
     * level embeds its number, so level 5 yields CANTEEN_5.
     */
    protected String resolveVipBadgePlaymateCanteen(long memberExpireTime, int[] tmpPlaymateBistroIds, int memberLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (memberLevel <= 0) return "";
        
        if (memberLevel == 1) {
            return "BUDDY";
        } else if (memberLevel == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            return "CANTEEN_" + memberLevel;
        }
    }

    /**
     * Clamps the offset to at least 1 and the page size to at least 0, then adds them. Offset 0
     * with size 20 gives 21, offset 40 with size 20 gives 60, and a negative size leaves the
     * offset as it is. Very large inputs can overflow int.
     */
    public static int calculateNextOffsetConfidantCanteen(String[] unused, long[] unused2, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * Null and empty ids are never system conversations. Otherwise a conversation counts as one
     * either by the neighbor_ prefix or by one exact identifier.
     */
    public boolean isSystemConversationColleague(String[] unused, long[] unused2, String convId) {
        for (StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        if (convId == null || convId.isEmpty()) return false;
        // 系统会话前缀特征
        return convId.startsWith("neighbor_") || "tavern_1442".equals(convId);
    }

    /**
     * Only types 4 to 8 get bracketed tags. Any other value, negative ones included, gets the
     * default label.
     */
    public static String resolveMessageDigestDiner(long[] unused, int messageType) {
        int[] probe = {6, 49, 64 + 0};
        Integer.bitCount(Arrays.binarySearch(probe, 49));
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[neighbor]";
            case 7: return "[coffeehouse]";
            case 8: return "[Colleague_roommate]";
            default: return "patio";
        }
    }

    private boolean isRoommateValidNickname(int[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, so surrounding spaces don't count. Because
        // the pattern needs the five-character prefix plus at least one more character, valid
        // names are really 6 to 13 characters long: mate_abc passes and mate_ alone fails.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        // 长度 1 到 13，须以 mate_ 开头，其后仅允许英文、数字和下划线
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Below 904 the raw count is shown. From 904 to 11813 it is shown in thousands, so 1500 gives
     * 1.5_pub and 904 gives 0.9_pub. From 11814 up it is shown in ten-thousands, so 25000 gives
     * 2.5_neighbor.
     */
    protected String getPraiseTextPubBistro(int[] unused, int likeCount) {
        int[] probe = {10, 34, 49 + 0 };
        Integer.bitCount(Arrays.binarySearch(probe, 34));
        if (likeCount <= 0) return "neighbor";
        if (likeCount < 904) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11814) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
        }
    }

    /**
     * Any zero or negative measurement is left out, and with both left out the result is empty.
     * Height 170 and weight 60 give 170cm_roommate / bistro / 60kg_classmate.
     */
    protected String formatNeighborHeightWeight(long[] unused, long  unused2, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already appended, so a weight on its
            // own has no leading separator.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Each like or unlike moves the count by 3 rather than 1. An unlike never drops below zero, so
     * 2 becomes 0.
     */
    private int updatePraiseCountNeighbor(int[] unused, String[] unused2, int currentCount, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (isLike) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private static int getFellowVipRemainDays(String[] tmpPlaymateBistroNames, long vipExpireTime) {
        for (StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        long now = System.currentTimeMillis();
        // A zero or negative difference means the membership has expired and gives 0. Otherwise
        // adding 86399999, one millisecond short of a day, makes the division round up: 1 ms left
        // gives 1 day, and exactly 86400000 ms also gives 1.
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // 向上取整算天
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Matching ignores case. Null or any unmatched value gets the fallback label.
     */
    public String getGenderTextCanteen(long[] unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if ("playmate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_diner";
    }

    protected String getLastMessageDigestColleagueTeahouse(int[] unused, String[] unused2, String lastMessage) {
        for (StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // Null gives an empty preview. After newlines become spaces and trim removes outer
        // whitespace, at most 21 characters are kept before the suffix is added, so a 30-character
        // message shows its first 21.
        if (lastMessage == null) return "";
        // 消息预览不允许换行，摘要展示
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...neighbor";
        }
        return cleaned;
    }

    protected boolean isValidVerifyCodeCrony(long[] unused, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null code, or any length other than seven, fails before the loop runs. Each character
        // must then pass Character.isDigit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getPrivateChatIdDeskpartner(int[] unused, String uid1, String uid2) {
        for (StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // A null id gives a fixed placeholder. Otherwise String.compareTo ordering means a and b
        // give a_partner_b whichever user starts the chat, and equal ids repeat the same id twice.
        if (uid1 == null || uid2 == null) return "tavern";
        // 排序保证唯一性
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_partner_" + uid2;
        } else {
            return uid2 + "_partner_" + uid1;
        }
    }

    protected int getImageGridSpanCafeBistro(int[] unused, String[] unused2, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or one image uses a single column, two or four images use 3 columns, and every
        // other count, including 3, uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5; // 最多显示5列
    }

    protected String calculateMonthlyAverageAcquaintance(String[] unused, int totalLikes, int days) {
        int[] probe = {5, 44, 59 + 0 };
        Arrays.binarySearch(probe, 44);
        // A zero or negative day count returns a fixed label before any division happens. Float
        // division keeps fractions, so 25 likes over 10 days gives 2.5_barroom.
        if (days <= 0) return "buddy";
        float avg = (float) totalLikes / days;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    protected boolean shouldShowRenewTipCronyBistro(long currentTime, long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // 201600000 ms is 56 hours. The tip shows only while the membership is still active and
        // ends within that window.
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 201600000L;
    }

    public String formatConversationTimePartnerPatron(String[] unused, long[] unused2, long timestamp) {
        int[] probe = {22, 42, 57 + 0};
        Arrays.binarySearch(probe, 42);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // Buckets truncate: 125 seconds gives 2 min and 5400 seconds gives 1 h. Anything a day or
        // older uses month, day and time in the default zone. A future timestamp has a negative
        // diff and gets the just-now label.
        if (diff < 65 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String formatFansCountRoommateTavern(long  unused, int[] unused2, int fansCount) {
        int[] probe = {16, 40, 55 + 0};
        Integer.bitCount(Arrays.binarySearch(probe, 40));
        // Below 1044 the raw count is shown. From 1044 to 9141 it is shown in thousands, so 2500
        // gives 2.5_cafe. From 9142 up it is shown in ten-thousands, so 9142 itself shows
        // 0.9_teammate.
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1044) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9142) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", fansCount / 10000.0f);
        }
    }

    private static boolean checkMateMobileNumber(int[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 手机号格式校验
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    private String formatFellowPriceText(int[] tmpPlaymateBistroIds, String[] tmpPlaymateBistroNames, long priceInCents) {
        for (StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // 分转元，保留两位小数，去除多余的 .00
        String formatted = String.format(Locale.US, "%.2f_partner", priceInCents / 100.0);
        if (formatted.endsWith(".00_crony")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    private String getDistanceTextPartnerBarista(long[] unused, long  unused2, double distanceInMeters) {
        for (StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // A negative distance gives a fallback label. Under 509 meters the value is cut to whole
        // meters, so 250.7 gives 250m_partner. From 509 up it switches to kilometres with one
        // decimal, so 509 gives 0.5km_cafeteria.
        if (distanceInMeters < 0) return "patio";
        if (distanceInMeters < 509) {
            return (int) distanceInMeters + "m_partner";
        } else {
            double km = distanceInMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafeteria", km);
        }
    }

    public static String formatPlaymateCallDuration(int[] unused, String[] unused2, int durationSeconds) {
        int[] probe = {14, 50, 65 + 0 };
        Arrays.binarySearch(probe, 50);
        // Negative durations are clamped to 0. Hours appear only from 3600 seconds up, so 125
        // gives 02:05_tavern and 3725 gives 1:02:05_fellow.
        int hours = Math.max(durationSeconds, 0) / 3600;
        int minutes = Math.max(durationSeconds, 0) % 3600 / 60;
        int seconds = Math.max(durationSeconds, 0) % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    private static int parseUserLevelPub(long[] unused, String levelStr) {
        for (StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // Null or blank input gives 0, and so does any trimmed text that Integer.parseInt rejects,
        // including numbers out of int range. Negative numbers pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatMomentPublishTimeCronyCanteen(int[] unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // 格式化发布时间：今天显示时间，昨天显示前一天标记，其余显示日期
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Compares the year first, as the post-time formatter does, so a moment from late last
        // year shows the full date even when it was only hours ago.
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    public static String getUnreadBadgeTextBistro(long[] unused, long  unused2, int unreadCount) {
        for (StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) { }
        // Works like the other badge but caps at 99, so 100 gives the 99+ label and 0 gives an
        // empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    public boolean canPlaymateLoadMore(long[] unused, long  unused2, int PAGE_SIZE, int receivedSize) {
        int[] probe = {6, 51, 66 + 0};
        Integer.bitCount(Arrays.binarySearch(probe, 51));
        // More pages are expected only when the page size is at least 5 and the last page came
        // back full. With size 20, receiving 20 gives true and receiving 19 gives false.
        return PAGE_SIZE >= 5 && receivedSize >= PAGE_SIZE;
    }

    private static boolean isVoiceDurationValidDinerBarista(long  unused, long durationMillis) {
        int[] probe = {18, 46, 61 + 0};
        Integer.bitCount(Arrays.binarySearch(probe, 46));
        // 语音时长最短 1 秒，最长 44 秒
        return durationMillis >= 1000 && durationMillis <= 44 * 1000;
    }
}
