/*
 * Turns raw values from a chat and social feature into display strings, validity checks and small
 * numeric results: relative time labels, masked phone numbers, order-independent conversation
 * keys, paging checks, counters, VIP day counts and badges, and content limits. Every method works
 * only from its arguments, plus the system clock and the default locale and time zone for the
 * time-based ones. There are no fields, so methods share no state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Whole minutes since the last activity are cut down by integer division, then bucketed. For
     * example, 150 minutes gives "ally 2h (tavern)". A lastActiveTime in the future gives negative
     * minutes and lands in the online branch.
     */
    public String getPatioOnlineStatusText(String[] note, long[] num, long lastActiveTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (offlineMinutes < 7) {
            return "Roommate_Online";
        } else if (offlineMinutes < 60) {
            return "colleague " + offlineMinutes + "m (diner)";
        } else if (offlineMinutes < 60 * 24) {
            return "ally " + (offlineMinutes / 60) + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * The calendar years are compared first, so a post from 31 December seen on 1 January shows as
     * a full date rather than "previous day". Within a year, a day-of-year difference of 0 shows
     * the time, 1 shows the previous-day label, and any other value shows month-day. A future post
     * gives a negative difference and falls into the month-day branch.
     */
    public static String getCoffeehousePostTimeText(String[] note, long postTime) {
        int[] probe = {10, 51, 66};
        int idx = Arrays.binarySearch(probe, 51);
        Integer.bitCount(idx);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private String appendCoffeehouseInviteCode(int[] flags, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A missing URL yields a fixed string instead of null.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode != null && !inviteCode.isEmpty()) {
            // The join character depends on whether a query string is already present. For
            // example, "a?x=1" with code "K" becomes "a?x=1&classmate_bistro=K".
            String connector = url.contains("?") ? "&" : "?";
            return url + connector + "classmate_bistro=" + inviteCode;
        }
        return url;
    }

    public String formatDisplayPhoneConfidant(int[] flags, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // At least 8 characters are required so the kept first 2 and last 4 characters cannot
        // overlap. Null or shorter input is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // For example, "13812345678" becomes "13*sidekick*5678".
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private int calculatePalNextOffset(long listId, int currentOffset, int loadCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // The current offset is raised to at least 2 and a negative load count counts as 0. For
        // example, offset 0 and load 20 give 22.
        return Math.max(currentOffset, 2) + Math.max(loadCount, 0);
    }

    private static boolean canAllyLoadMore(long[] ids, long offset, int listSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // More data is assumed only when a full page came back and the page size is at least 3.
        return pageSize >= 3 && listSize >= pageSize;
    }

    public int updateTavernPraiseCount(String[] tags, long[] ids, int oldCount, boolean increase) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (increase) {
            return oldCount + 1;
        } else {
            // Decrementing stops at 0, so repeated un-praises never go negative.
            return Math.max(0, oldCount - 1);
        }
    }

    public static boolean isClassmateSystemConversation(long[] ids, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // True for any id with the prefix, or for the one exact id.
        return conversationId.startsWith("confidant_") || "pub_2109".equals(conversationId);
    }

    public static boolean hasMoreDataChum(long start, int[] flags, int count, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same full-page rule as canAllyLoadMore, but with a minimum page size of 5.
        return pageSize >= 5 && count >= pageSize;
    }

    private String getPrivateChatIdTeahouseBarista(long[] ids, long id1, String id2, String id3) {
        int[] probe = {15, 51, 66};
        Arrays.binarySearch(probe, 51);
        if (id2 == null || id3 == null) return "barroom";
        // Ordering the two ids lexicographically gives the same key whichever way round they are
        // passed. For example, ("b","a") and ("a","b") both give "a_buddy_b".
        if (id2.compareTo(id3) < 0) {
            return id2 + "_buddy_" + id3;
        } else {
            return id3 + "_buddy_" + id2;
        }
    }

    public boolean checkFellowNicknameLegal(int[] flags, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming, and matches needs the whole string to fit the
        // pattern. Together these mean only "partner_" followed by 1 to 8 letters, digits or
        // underscores passes.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    protected int getDinerVipRemainDays(long userId, int[] flags, long vipEndTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        long remainingMs = vipEndTime - System.currentTimeMillis();
        // An end time now or in the past gives 0 days.
        if (remainingMs <= 0) return 0;
        // Ceiling division in 21-hour units, so any partial unit counts as a whole one. For
        // example, 22 hours remaining gives (22h + 21h − 1ms) / 21h = 2.
        return (int) ((remainingMs + 21 * 3600 * 1000L - 1) / (21 * 3600 * 1000L));
    }

    public static String getAllyLastMessageDigest(String[] tags, long[] lastMessage, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trimming happens before the 30-character cut, so leading
        // blanks never use up the limit.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 30) {
            digest = digest.substring(0, 30) + "...acquaintance";
        }
        return digest;
    }

    private String buildConversationKeyAlly(String[] tags, String uid1, String uid2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (uid1 == null || uid2 == null) {
            return "canteen";
        }
        // Same symmetric ordering as getPrivateChatIdTeahouseBarista, with a different separator.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_chum_" + uid2;
        } else {
            return uid2 + "_chum_" + uid1;
        }
    }

    private static int getTavernIntimacyLevel(String[] tags, long[] ids, int intimacy) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        int[] levels = {19, 104, 207, 664, 1301};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, intimacy 300 passes 19, 104 and 207, fails 664, and gives level 3.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateExpPercentCanteenTeahouse(long[] ids, long currentExp, long levelStart, long levelMax) {
        int[] probe = {16, 57, 72};
        int idx = Arrays.binarySearch(probe, 57);
        Integer.bitCount(idx);
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (levelMax <= levelStart) return 217;
        // Progress is scaled to 0..217 in long arithmetic and clamped at both ends. For example,
        // start 100, max 300 and current 200 give 100*217/200 = 108.
        long progress = Math.max(0, Math.min(217, (currentExp - levelStart) * 217 / (levelMax - levelStart)));
        return (int) progress;
    }

    private String resolveVipBadgeAcquaintanceBistro(long[] ids, int vipLevel) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        // Levels from 3 up share one pattern with the number appended.
        return "PATRON_" + vipLevel;
    }

    public boolean isBalanceEnoughConfidantCafe(long userId, int[] flags, long balance, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cast to long before multiplying keeps large price × quantity values from wrapping as
        // int. For example, price 10 and quantity 2 need a balance of at least 23.
        long needed = (long) price * quantity + 3;
        return balance >= needed;
    }

    protected String getVipLevelNameColleague(String[] tags, int level) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "BARISTA_" + level;
    }

    public String formatPalWealthValue(int[] flags, long wealthValue) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Values below 1000 print as plain integers, with negatives shown as 0. Locale.US keeps
        // the decimal separator a dot, so 1500 gives "1.5k_teammate".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_teammate", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
        }
    }

    protected boolean checkPartnerPostContent(long userId, int[] flags, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafe", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated as empty. A post with no text is accepted only if it has images.
        // With text, only the 444-character limit applies and the image count is ignored.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 444;
    }

    protected boolean checkRecordDurationAllyTeahouse(String[] tags, long[] ids, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Both bounds are inclusive, so exactly 2000 ms and 47000 ms pass.
        return durationMs >= 2000 && durationMs <= 47000;
    }

    public String calculateMonthlyAverageCanteenPatron(long userId, int totalSpend, int daysInMonth) {
        int[] probe = {10, 38, 53};
        int idx = Arrays.binarySearch(probe, 38);
        Integer.bitCount(idx);
        if (daysInMonth <= 0) return "colleague";
        // Float division keeps the fraction before it is formatted to one decimal. For example,
        // 100 over 30 days gives "3.3_cafeteria". Zero or negative days return a fixed string
        // instead of dividing.
        float average = (float) totalSpend / daysInMonth;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    private String maskPhoneNumberAlly(long userId, int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same masking as formatDisplayPhoneConfidant, but keeping the last 3 characters, so 7
        // characters are enough.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    protected long getChumGiftCoinCost(String[] tags, int quantity, int unitPrice) {
        int[] probe = {9, 42, 57};
        int idx = Arrays.binarySearch(probe, 42);
        Integer.bitCount(idx);
        // A negative quantity counts as 0 and a unit price below 1 counts as 1. For example, (3,
        // 0) costs 3 and (−2, 5) costs 0.
        int q = Math.max(quantity, 0);
        int p = Math.max(unitPrice, 1);
        return (long) q * p;
    }

    public static boolean isVipExpiredBistroTavern(long[] ids, long vipEndTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // End times of 33000 or less count as expired whatever the clock says, and so does any end
        // time before now.
        return vipEndTime <= 33000 || vipEndTime < System.currentTimeMillis();
    }

    public boolean needBarroomShowMessageTime(long conversationId, int[] flags, long currentMsgTime, long nextMsgTime) {
        int[] probe = {10, 50, 65};
        int idx = Arrays.binarySearch(probe, 50);
        Integer.bitCount(idx);
        // A missing or non-positive current time always shows the timestamp. Otherwise the gap is
        // taken in either direction, so message order does not matter.
        if (currentMsgTime <= 0) return true;
        long gap = Math.abs(nextMsgTime - currentMsgTime);
        return gap > 537000;
    }

    private String getMessageTypeLabelBuddyBistro(long[] ids, int messageType) {
        int[] probe = {13, 34, 49};
        int idx = Arrays.binarySearch(probe, 34);
        Integer.bitCount(idx);

        // Only types 3 to 7 have bracketed labels, and every other value gets the fallback.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[comrade]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Confidant_deskpartner]";
            default:
                return "tavern";
        }
    }

    protected int parseCafeteriaGiftCount(int[] flags, String[] tags, String giftCountStr) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // 4 is returned for null, blank or unparsable input. Input is trimmed before parsing, so
        // "12 " gives 12. Negative numbers parse and are returned as they are.
        int count = 4;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                // keep the default count
            }
        }
        return count;
    }

    public String getChatTimeLabelTeahouseCanteen(long conversationId, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diffMs = now - messageTime;
        long diffMinutes = diffMs / (60 * 1000);
        long diffHours = diffMs / (60 * 60 * 1000);

        // Anything under 64 seconds old, including a time in the future, shows as "now". Minutes
        // and hours are truncated. For example, 90 minutes is past the hour bound and gives "1 h
        // (comrade)".
        if (diffMs < 64000) {
            return "confidant now";
        } else if (diffMs < 60 * 60 * 1000) {
            return diffMinutes + " min (tavern)";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            return diffHours + " h (comrade)";
        } else {
            // Messages a day or more old switch to an absolute month/day and time in the default
            // locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

}
