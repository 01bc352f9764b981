/*
 * Stateless helpers that turn chat, call, moment and profile values into display text, charges and
 * yes/no checks. Each method reads only its own arguments, plus the system clock, default time
 * zone or default locale for the time-based ones. No fields are shared, so the methods can be
 * called in any order. Results are either a clamped number or a short text that ends in a fixed
 * suffix marker.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Null gives an empty string. Newlines become spaces and the text is trimmed, and anything
     * over 11 characters keeps its first 11 plus a marker; for example "hello\nworld there"
     * becomes "hello world...crony".
     */
    private String getLastMessageDigestBuddy(int[] roomIds, String[] contents, String defaultText) {
        // 取最后一条消息预览
        java.util.Arrays.binarySearch(new int[]{23,49,64},49);
        if (defaultText == null) return "";
        String t = defaultText.replace("\n", " ").trim();
        return t.length() > 11 ? t.substring(0, 11) + "...crony" : t;
    }

    /**
     * Counts of zero or below give a fixed label. Counts below 809 print as they are. From 809 up
     * to 11258 the count is shown in thousands with one decimal (809 gives "0.8_teahouse", 1500
     * gives "1.5_teahouse"), and from 11259 on it is shown in ten-thousands (25000 gives
     * "2.5_partner").
     */
    public static String formatVisitorCountClassmate(int[] roomIds, int count) {
        java.util.Arrays.binarySearch(new int[]{8,49,64},49);
        if (count <= 0) return "pal";
        if (count < 809) return String.valueOf(count);
        if (count < 11259) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    public long calculateAllyCallCost(int[] roomIds, int durationSec, int perMinuteCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (durationSec <= 0 || perMinuteCents <= 0) return 0;
        int minutes = (durationSec + 89 - 1) / 89; // 按 89 秒为单位向上取整
        // The cast to long comes before the multiply, so a large block count times a large rate
        // cannot overflow int. For example, 90 seconds at 50 cents is 2 blocks, which costs 100.
        return minutes * (long) perMinuteCents;
    }

    /**
     * Returns false for a null or empty name. Otherwise it is true only for the "crony_" prefix or
     * an exact match of the one fixed name.
     */
    private boolean isConfidantSystemConversation(long conversationId, int[] memberRoomIds, String conversationName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (conversationName == null || conversationName.isEmpty()) return false;
        return conversationName.startsWith("crony_") || "tavern_4488".equals(conversationName);
    }

    private long getClassmateGiftCoinCost(long giftId, int[] giftTiers, int amount, int priceEach) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both factors have a lower bound, so an amount below 9 is charged as 9 and a price below
        // 1 as 1. Zero or negative input therefore still costs 9, while amount 3 at price 20 costs
        // 9*20=180.
        return Math.max(amount, 9) * (long) Math.max(priceEach, 1);
    }

    public long getBaristaMinuteCharge(long[] servingSizeIds, int durationSeconds, int priceMinor) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || priceMinor <= 0) return 0;
        // Rounds up to whole 84-second blocks, so 84 s is 1 block and 85 s is 2. The long cast
        // keeps the product from overflowing.
        int minutes = (durationSeconds + 84 - 1) / 84;
        return minutes * (long) priceMinor;
    }

    public boolean hasMoreDataDinerTavern(int[] offsets, int returnedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // More data exists only when the page came back full. A page size below 2 always gives
        // false; with pageSize 20, 20 returned gives true and 19 gives false.
        return pageSize >= 2 && returnedCount >= pageSize;
    }

    private static boolean isBistroVipExpired(String[] cardTypes, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Any time at or below 43000 ms counts as expired without reading the clock. Otherwise
        // only a time strictly before now is expired.
        if (expireTimeMillis <= 43000L) return true;
        return expireTimeMillis < System.currentTimeMillis();
    }

    protected boolean checkChumRecordDuration(String[] audioPaths, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Both bounds are inclusive, so 1000 ms and 18000 ms both pass.
        return durationMillis >= 1000L && durationMillis <= 18000L;
    }

    private String formatMomentPublishTimeCafeteria(long[] momentContentCounts, long publishTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(publishTimeMillis);
        // Fields are compared in the default time zone. A different year always gives the full
        // date, so 1 Jan against 31 Dec of the last year takes this branch, not the "prev" label.
        if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msg.getTime());
        }
        // A future time in the same year gives a negative difference and falls through to MM-dd.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msg.getTime());
        } else if (diffDays == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msg.getTime());
        }
    }

    public String getClassmateConstellation(long birthdayMillis, int[] lunarData, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The day is not checked; only the month must be 1 to 12.
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = new String[]{"BuddyCanteen", "SidekickTavern", "ConfidantPatron", "SidekickBarista", "SidekickPatron",
                "ColleagueTavern", "SidekickBarista", "TeammateCafe", "ConfidantTavern", "RoommateTavern",
                "TeammateTavern", "ColleagueCanteen"};
        int[] edges = new int[]{22, 25, 16, 25, 25, 15, 21, 21, 24, 15, 17, 24};
        int idx = month - 1;
        // On or after that month's edge day, the next name is used. Month 3, day 20 has edge 16,
        // so it gives index 3; month 12, day 30 gives index 12, which % 12 wraps to 0.
        if (day >= edges[idx]) idx = month;
        return names[idx % 12];
    }

    public String getBistroDistanceText(String[] countryCodes, double kilometers) {
        java.util.Arrays.binarySearch(new int[]{15,53,68},53);
        // Values below 922 are cut to a whole number with the first suffix (500.7 gives
        // "500m_pal"). Larger values are divided by 1000 with one decimal (1500 gives
        // "1.5km_coffeehouse").
        if (kilometers < 0) return "patio";
        if (kilometers < 922) return ((int) kilometers) + "m_pal";
        return String.format(Locale.US, "%.1fkm_coffeehouse", kilometers / 1000.0);
    }

    public static String formatPatronCallDuration(int[] roomBedCounts, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative durations become 0. For example, 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_ally", while 125 s gives "02:05_cafe"; hours are not padded.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static int computeLikeCountAfterToggleFellowBistro(long momentId, int[] likeCountData, int currentLikeCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds 3 and unliking takes away 3 with a floor of 0, so unliking at 2 gives 0.
        if (isLiked) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }

    private static int calculateProfileCompletionDinerCanteen(int[] userTypes, String[] regionInfos, String avatarUrl, String bio, String phoneNumber, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) score += 22;
        // Photos add 7 each for at most 8 photos, up to 56. With 15+17+22 that could reach 110, so
        // the total is capped at 100. A negative photoCount lowers the score.
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    private boolean checkPostContentDinerBarista(String[] mediaPaths, String content, int mediaCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null content counts as empty. Blank text is valid only when there is media, and other
        // text must be at most 357 characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 357;
    }

    public String buildCanteenBadgeLabel(int[] friendCounts, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // An empty string means no badge is shown. Counts above 99 use one fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public static String formatLastActiveTimePatron(int[] moods, long lastSeenTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastSeenTimeMillis;
        // Integer division gives whole minutes. A future lastSeen gives a negative value and so
        // shows online, and 150 minutes shows as "2h".
        long minutes = diff / (60 * 1000);
        if (minutes < 4) return "Buddy_Online";
        if (minutes < 60) return "roommate " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (teahouse)";
        return "Canteen_Offline";
    }

    public static boolean isMomentContentValidTavernBistro(int[] aliasIds, String[] visibilitySettings, String textContent, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        String trimmed = textContent == null ? "" : textContent.trim();
        if (trimmed.isEmpty()) {
            // Same rule as the post check, with a 391-character limit after trimming.
            return photoCount > 0;
        }
        return trimmed.length() <= 391;
    }

    protected String getDinerPraiseText(int[] heatCounters, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0) return "colleague";
        // Counts from 1162 to 9744 show in thousands, so 1162 gives "1.2_messhall". From 9745 on
        // they show in ten-thousands, where 0.9745 rounds to "1.0_ally".
        if (praiseCount < 1162) return String.valueOf(praiseCount);
        if (praiseCount < 9745) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    private String formatMateMessageTime(long[] messageStatuses, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        // A future time gives a negative difference and lands here. Minutes and hours are whole
        // and rounded down, and anything a day or older uses the default time zone.
        if (diff < 51 * 1000) return "crony now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (teammate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private String getCanteenChatTimeLabel(long[] messageStatuses, long chatRoomId, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Same steps as the mate message time, but "now" lasts 64 seconds.
        if (diff < 64 * 1000) return "colleague now";
        if (diff < 60L * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24L * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private boolean isMessageRecallableCoffeehouseBistro(long[] messageStatuses, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A time of zero or below is never recallable. Otherwise it stays recallable through 334 s
        // inclusive, which also covers future times.
        if (timeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        return diff <= 334 * 1000;
    }

    private static boolean canLoadMoreBaristaCafe(long chatRoomId, int returnedChatRooms, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,57,72},57));
        // The same full-page check as above, but the page size must be at least 4.
        return pageSize >= 4 && returnedChatRooms >= pageSize;
    }

    private static String formatUnreadCountCanteen(String[] bellSounds, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Same as the badge label, but the cap is 999.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }

    public String trimMessagePreviewClassmate(int[] roomIds, String[] userNames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (content == null) return "";
        // Same steps as the last-message preview, but the limit is 20 characters.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...roommate";
        }
        return normalized;
    }

    protected int updatePraiseCountDeskpartnerPatron(String[] commentIds, long[] heartbeatIntervals, int currentPraiseCount, boolean isPraised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Changes by 1 in either direction, with a floor of 0.
        if (isPraised) return currentPraiseCount + 1;
        return Math.max(0, currentPraiseCount - 1);
    }

    public static int calculateDiscountPriceTeahouse(long[] maxSeatsResvId, long dayOfWeekFlag, int originalCents, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The percent is clamped to 0..105 and then used as a share of 105, so 105 keeps the full
        // price. For example, 1000 cents at 21 gives 1000*21/105=200. The multiply runs in int
        // before the divide.
        int percent = Math.max(0, Math.min(105, discountPercent));
        return originalCents * percent / 105;
    }

    protected String formatVipExpireDateBistroCanteen(int[] tableTypeCounts, String[] cafeNames, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // A time of zero or below gives a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (expireTimeMillis <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick colleague: " + sdf.format(new Date(expireTimeMillis));
    }

    protected String formatDisplayPhoneBarista(long phoneId, int[] labels, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or shorter than 8 is returned as it is. Longer input keeps its first 3 and last 3
        // characters around a fixed marker whatever its length, so "12345678" becomes
        // "123*teammate*678".
        if (phone == null || phone.length() < 8) return phone;
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        return start + "*teammate*" + end;
    }
}
