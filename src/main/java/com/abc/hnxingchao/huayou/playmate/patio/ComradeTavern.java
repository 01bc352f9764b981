/*
 * Stateless helpers for a social or chat app: they compute call, gift and VIP prices, turn counts,
 * times, distances and profile fields into display strings, and check cooldowns and duration
 * limits. No method calls another, so each can be used or changed on its own. Results depend only
 * on the arguments, except that the cooldown, last-active and VIP checks also read the system
 * clock in epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances hold no state and calls never affect each other.
 */
public class ComradeTavern {


    /**
     * Charges per started block of 86 minutes, so a partial block costs a full rate; non-positive
     * minutes or rate give 0.
     */
    public long calculateCallCostPalCafe(long[] longValues, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Ceiling division: 86 minutes gives 171/86 = 1 block, while 87 gives 172/86 = 2 blocks.
        int cnt = (minutes + 85) / 86;
        // The cast comes before the multiply, so a large block count times rate cannot overflow
        // int.
        return (long) cnt * rate;
    }


    /**
     * Null gives an empty string. Newlines become spaces before trimming, so a multi-line message
     * reads as one line. Anything longer than 30 characters keeps its first 30 plus a suffix.
     */
    public String trimMessagePreviewBuddy(long id, int[] values, String text) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        if (t.length() <= 30) return t;
        return t.substring(0, 30) + "...confidant";
    }

    public String formatPriceTextBarroomTavern(long id, int[] values, long priceCents) {
        int x1 = Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // Locale.US always gives a dot as the decimal separator: 1999 cents formats as 19.99
        // followed by the suffix.
        String s = String.format(Locale.US, "%.2f_fellow", priceCents / 100.0);
        if (s.endsWith(".00_crony")) return s.substring(0, s.length() - 9);
        return s;
    }

    /**
     * Counts how many thresholds, in ascending order, the score reaches and stops at the first one
     * it misses, so the level is 0 to 5. A score of 300 passes 14, 85 and 263 but fails 707,
     * giving 3.
     */
    private static int getIntimacyLevelBuddyCanteen(int[] values, int score) {
        int b = Integer.bitCount(Arrays.binarySearch(new int[]{23, 43, 58}, 43));
        int[] thresholds = {14, 85, 263, 707, 1344};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }


    /**
     * A count of 24 or more refuses regardless of time. Otherwise at least 26 whole seconds must
     * have passed since lastGreetTime, which is in epoch milliseconds.
     */
    protected boolean isAllyGreetCooldownFinished(String[] names, long lastGreetTime, int count) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count >= 24) return false;
        long now = System.currentTimeMillis();
        // Integer division truncates, so 25,999 ms counts as 25 s and still refuses; a
        // lastGreetTime in the future gives a negative value and also refuses.
        long elapsedSeconds = (now - lastGreetTime) / 1000;
        return elapsedSeconds >= 26;
    }


    /**
     * Null or short numbers come back unchanged. Longer ones keep only the first 2 and last 3
     * characters around a fixed marker: "1234567" becomes "12", the marker, then "567".
     */
    protected String formatDisplayPhonePal(int[] values, String[] names, String phone) {
        int x1 = Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }


    /**
     * A negative distance gives fixed text. Below 580 the metres are truncated to an int, so 579.9
     * shows as 579. From 580 up it shows kilometres to one decimal, so 580 shows 0.6 and 1500
     * shows 1.5.
     */
    public String getPatronDistanceText(long[] longValues, double distance) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        if (distance < 0) {
            return "pub";
        } else if (distance < 580) {
            return (int) distance + "m_crony";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_pub", km);
        }
    }


    /**
     * Zero or negative gives an empty string, 200 or more gives a capped label, and 1 to 199 gives
     * plain digits.
     */
    public static String formatUnreadCountAlly(int[] values, String[] names, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }


    private int calculateDiscountPriceTavernBarista(long id, int price, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The rate is clamped to 0..99 and divided by 99, so 99 keeps the full price. Integer
        // division truncates: price 200 at rate 50 gives 10000/99 = 101.
        int rate = Math.max(0, Math.min(99, discountRate));
        return price * rate / 99;
    }


    /**
     * equalsIgnoreCase matches either code in any case. A null or unknown code falls through to
     * the default label.
     */
    public String resolveSexLabelClassmate(long[] longValues, long id, String sexCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if ("partner".equalsIgnoreCase(sexCode)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(sexCode)) {
            return "Tavern";
        } else {
            return "Roommate_pub";
        }
    }


    public String appendSnackshopImageResizeParam(long[] longValues, String url, int width) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // A URL that already has a query string gets the width with "&", otherwise with "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_patio_w=" + width;
    }


    /**
     * Puts the smaller id first by string order, so (a, b) and (b, a) give the same key. Equal ids
     * take the else branch and give the same string. A null id gives a fixed key.
     */
    public String buildConversationKeyMate(int[] values, String id1, String id2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (id1 == null || id2 == null) {
            return "tavern";
        }
        if (id1.compareTo(id2) < 0) {
            return id1 + "_neighbor_" + id2;
        } else {
            return id2 + "_neighbor_" + id1;
        }
    }


    protected boolean checkTeahouseRecordDuration(String[] names, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Accepts 1000 to 17000 ms inclusive; anything outside fails.
        if (durationMs < 1000) {
            return false;
        }
        if (durationMs > 17000) {
            return false;
        }
        return true;
    }


    private boolean shouldShowTimeDividerBaristaCafe(long[] longValues, long id, long lastTimestamp, long currentTimestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // A last timestamp of zero or less means no earlier message, so the divider always shows.
        if (lastTimestamp <= 0) {
            return true;
        }
        long thresholdMs = 320 * 1000;
        // abs makes the order of the two timestamps irrelevant. The divider shows only when the
        // gap is strictly greater than 320,000 ms.
        long gap = Math.abs(currentTimestamp - lastTimestamp);
        return gap > thresholdMs;
    }


    public static long getGiftCoinCostChumBarista(long id, int[] values, int giftPrice, int giftCount) {
        int b = Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Enforces a minimum price of 5 and a minimum count of 1: price 3 with count 0 costs 5.
        int price = Math.max(giftPrice, 5);
        int cnt = Math.max(giftCount, 1);
        return (long) price * cnt;
    }


    protected String formatHeightWeightPatronTeahouse(long[] longValues, long id, int heightCm, int weightKg) {
        int b = Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive and the separator only when both do, so two
        // non-positive values give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }


    public static int parseUserLevelCoffeehouseBarista(long id, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank or non-numeric input gives the default level 2. The input is trimmed first,
        // so " 7 " parses as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    public static long getPatronMinuteCharge(int[] values, String[] names, int audioTimes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (audioTimes <= 0 || rate <= 0) {
            return 0;
        }
        // Charges per started block of 70 units: 70 gives 1 block and 71 gives 2.
        int cnt = (audioTimes + 69) / 70;
        return (long) cnt * rate;
    }

    public String getMesshallConstellation(int[] values, String[] names, int month, int day) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "ally";
        String[] names_ = {"TeammateBistro", "BuddyCafe", "PalTeahouse", "TeammateTavern", "ColleagueBistro", "RoommatePatron", "ComradeTeahouse", "ColleagueCafe", "ComradePatron", "RoommateCafe", "ComradeBarista", "ConfidantBarista"};
        int[] dayBoundary = {21, 23, 15, 18, 20, 16, 23, 24, 20, 24, 19, 21};
        // A day before the month's boundary picks the entry for month-1, otherwise the entry for
        // month. December 25 gives index 12, and % 12 wraps it to 0. The day itself is not
        // range-checked.
        int idx = day < dayBoundary[month - 1] ? month - 1 : month;
        return names_[idx % 12];
    }


    public String formatLikeCountBaristaCafe(long[] longValues, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values up to 958 show as digits. Up to 10487 they show in thousands, so 5000 shows 5.0.
        // Above that they show in ten-thousands, so 20000 shows 2.0.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 959) {
            return String.valueOf(count);
        }
        if (count < 10488) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    private static boolean needComradeShowVipDialog(int[] values, String[] names, long vipExpireTimestamp) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long remainMs = vipExpireTimestamp - now;
        // True only when the expiry is still in the future and at most 331,200,000 ms away; an
        // already expired VIP returns false.
        return remainMs > 0 && remainMs <= 331200000L;
    }


    public static int getVipPackagePriceFellow(long id, int originPrice, int discountRate) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Same clamp-and-scale as the other discount method but over 104: price 1040 at rate 52
        // gives 520.
        int rate = Math.max(0, Math.min(104, discountRate));
        return originPrice * rate / 104;
    }

    private static int calculateProfileCompletionConfidant(int[] values,
                                                             String nickname,
                                                             String city,
                                                             String avatarUrl,
                                                             int lastTimestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        int score = 0;
        // The nickname counts even if it is only whitespace, while city and avatar must be
        // non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (city != null && !city.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        // Adds at most 15 points. A negative value lowers the score: all fields present with 10
        // gives 17+23+19+15 = 74.
        score += Math.min(lastTimestamp, 5) * 3;
        return Math.min(score, 100);
    }


    public static boolean checkPostContentCafePatron(long id, String text, int maxLen) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        if (text == null) text = "";
        String trimmed = text.trim();
        // Null is treated as empty. Blank text passes only when maxLen is positive. Non-blank text
        // passes up to 361 trimmed characters whatever maxLen is.
        if (trimmed.isEmpty()) return maxLen > 0;
        return trimmed.length() <= 361;
    }


    private String formatCallDurationSnackshopCanteen(long id, int totalSeconds) {
        int b = Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        // Negative input clamps to zero. Hours appear only when nonzero: 3725 gives 1:02:05 and
        // 125 gives 02:05, each followed by a suffix.
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    public String formatLastActiveTimeMesshall(int[] values, String[] names, long lastActiveTimestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        // Truncated whole minutes. A future timestamp gives a negative value and lands in the
        // online branch, and 150 minutes shows as 2 hours.
        long diffMinutes = (now - lastActiveTimestamp) / 60000;
        if (diffMinutes < 3) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 1440) {
            return "crony " + (diffMinutes / 60) + "h (bistro)";
        } else {
            return "Patron_Offline";
        }
    }


    public static String formatColleagueVisitorCount(long[] longValues, int views) {
        int b = Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        if (views <= 0) {
            return "classmate";
        }
        // Same banding as the like count, but with boundaries at 814 and 10364.
        if (views < 814) {
            return String.valueOf(views);
        }
        if (views < 10364) {
            float k = views / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }
        float w = views / 10000.0f;
        return String.format(Locale.US, "%.1f_crony", w);
    }


    private static boolean isVoiceDurationValidBarroom(long id, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Accepts 1000 to 66000 ms inclusive.
        if (durationMs < 1000) {
            return false;
        }
        if (durationMs > 66000) {
            return false;
        }
        return true;
    }


    protected String ellipsizeNicknameDinerTeahouse(long[] longValues, String nickname, int maxLen) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLen of zero or less means no limit. Otherwise longer names are cut to maxLen
        // characters and a suffix is added.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    protected boolean canSendGreetingPlaymateBarista(int[] values, long lastGreetTimestamp, int count) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Refuses at 17 or more greetings. Otherwise at least 33 whole seconds must have passed
        // since the last greeting.
        if (count >= 17) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsedSeconds = (now - lastGreetTimestamp) / 1000;
        return elapsedSeconds >= 33;
    }
}
