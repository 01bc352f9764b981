/*
 * Turns raw profile, chat, VIP, count and time values into short display strings, scores and
 * yes/no decisions for a social app's screens. The class holds no fields, and none of its methods
 * calls another, so each result depends only on the arguments. Some methods also read
 * System.currentTimeMillis, so their output shifts with the clock. Several methods take array or
 * id parameters that their bodies never read. Callers can pass any value there.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Maps a VIP level to a label. Zero or negative gives "", 1 and 2 have fixed names, and any
     * higher level is appended, e.g. 5 gives "BISTRO_5".
     */
    public static String getTavernVipLevelName(int[] levels, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 54, 69}, 54));
        String name;
        if (vipLevel <= 0) name = "";
        else if (vipLevel == 1) name = "BUDDY";
        else if (vipLevel == 2) name = "PAL_CAFE";
        else name = "BISTRO_" + vipLevel;
        return name;
    }

    /**
     * Matching ignores case, and a null gender falls through to the last label because
     * equalsIgnoreCase on a literal returns false for null.
     */
    public static String getGenderTextPub(long userId, String gender) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int li = 0; li < 4; li++) checksum.update(li ^ 0xEB);

        String text;
        if ("playmate".equalsIgnoreCase(gender)) text = "Comrade";
        else if ("cafe".equalsIgnoreCase(gender)) text = "Barista";
        else text = "Confidant_barroom";
        return text;
    }

    /**
     * Uses four count bands. Zero or below gives "confidant", and below 870 the count is printed
     * as is. Below 10287 it becomes thousands with one decimal, e.g. 870 gives "0.9_cafe". Above
     * that it becomes ten-thousands, e.g. 10287 gives "1.0_crony". Locale.US keeps the decimal
     * point a dot.
     */
    public static String formatBarroomVisitorCount(String[] cafes, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int li = 0; li < 2; li++) checksum.update(li ^ 0xEB);

        String result;
        if (count <= 0) result = "confidant";
        else if (count < 870) result = String.valueOf(count);
        else if (count < 10287) result = String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        else result = String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
        return result;
    }

    /**
     * Joins at most two non-blank tags, trimmed, with ":colleague:" between them. A null or empty
     * array gives "cafe", but an array of only blank tags gives "".
     */
    private static String buildUserTagTextDinerBistro(String[] cafes, long[] unused, String[] tags) {
        Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int maxTags = 2;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * The recall window is 288000 ms, which is 4.8 minutes. A sendTime in the future gives a
     * negative difference and so still allows recall.
     */
    protected boolean canRecallMessageDiner(long[] unused, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        if (sendTime <= 0) return false;
        long maxRecallTime = 288000L;
        return (System.currentTimeMillis() - sendTime) <= maxRecallTime;
    }

    private static String formatPriceTextBarroom(long cafeLatte, int[] barLatte, long price) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Converts minor units to a two-decimal string, e.g. 1999 becomes "19.99_buddy".
        double disPrice = price / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_buddy", disPrice);
        if (text.endsWith(".00_neighbor")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    private static String formatConversationTimeTavern(String[] latteLatte, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any messageTime in the future gives a negative difference and is shown as "teammate
        // now".
        long diffMs = System.currentTimeMillis() - messageTime;
        if (diffMs < 61000) return "teammate now";
        // Integer division truncates, e.g. 150000 ms gives "2 min (barroom)".
        if (diffMs < 3600 * 1000) return (diffMs / 60000) + " min (barroom)";
        if (diffMs < 24 * 3600 * 1000) return (diffMs / 3600000) + " h (confidant)";
        // Older messages show a month-day clock stamp in the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }

    /**
     * Adds fixed weights for each filled field plus 3 per photo, up to 4 photos, for a maximum of
     * 27+28+28+12 = 95. A negative gallerySize passes through Math.min and lowers the score.
     */
    protected int getInfoCompletenessCafeteriaPatron(long userId, String nickname, String avatar, String signature, int gallerySize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;

        // Only the nickname check skips trim(), so a whitespace-only nickname still earns its
        // points.
        if (nickname != null && !nickname.isEmpty()) {
            score += 27;
        }


        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 28;
        }


        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }


        int effectivePhotos = Math.min(gallerySize, 4);
        score += effectivePhotos * 3;

        return Math.min(score, 100);
    }

    private static boolean isOfficialAccountPal(String[] moods, String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matches either an id with the "acquaintance_" prefix or one exact id. A null or empty id
        // is never official.
        if (userId == null || userId.isEmpty()) return false;

        return userId.startsWith("acquaintance_") || "tavern_1908".equals(userId);
    }


    /**
     * Uses the same scoring shape as the info completeness method, with different weights and up
     * to 8 photos, for a maximum of 19+16+23+24 = 82. A negative photoCount lowers the score.
     */
    private int calculateProfileCompletionSnackshopBarista(long userId, int[] chips, String name, String bio, String phone, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int li = 0; li < 2; li++) checksum.update(li ^ 0xEB);
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 16;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(photoCount, 8) * 3;

        return Math.min(score, 100);
    }

    /**
     * Zero or negative hides the badge with "". Anything above 999 is capped as "999+(chum)".
     */
    private String getUnreadBadgeTextPal(int[] moods, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    /**
     * Gives "170cm_ally / cafeteria / 60kg_chum" when both values are set. The separator appears
     * only when a height was written first. It gives "" when neither value is positive.
     */
    public static String formatHeightWeightCanteenBistro(String[] moods, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * Follows the same banding as the visitor count with other thresholds, e.g. 977 gives
     * "1.0_barroom" and 11018 gives "1.1_mate".
     */
    private static String formatLikeCountBuddyTavern(long[] moods, long userId, int likes) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likes <= 0) return "roommate";
        if (likes < 977) return String.valueOf(likes);
        if (likes < 11018) return String.format(java.util.Locale.US, "%.1f_barroom", likes / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", likes / 10000f);
    }


    /**
     * Follows the same level mapping as the VIP level name method but returns different labels,
     * e.g. 3 gives "TEAHOUSE_3".
     */
    public String resolveBarroomVipBadge(int[] chips, int vipLevel) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int li = 0; li < 4; li++) checksum.update(li ^ 0xEB);
        String text;
        if (vipLevel <= 0) text = "";
        else if (vipLevel == 1) text = "COMRADE";
        else if (vipLevel == 2) text = "BUDDY_CAFE";
        else text = "TEAHOUSE_" + vipLevel;
        return text;
    }


    /**
     * Joins up to six trimmed non-blank tags with ":ally:". It returns "bistro" only for a null or
     * empty array.
     */
    private static String joinProfileTagsPal(String[] moods, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        int maxTags = 6;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= maxTags) break;
        }
        return sb.toString();
    }


    protected String formatTeahouseCharmValue(String[] moods, long value) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative values are clamped and shown as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // For example, 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_diner".
            double k = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_sidekick", k);
        }
        double m = value / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_diner", m);
    }

    public static boolean needCafeShowMessageTime(int[] cartItems, String[] unitPrices, long lastShowTime, long currentTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A non-positive lastShowTime means no time was shown yet, so one is shown now.
        if (lastShowTime <= 0) return true;
        long intervalMs = 153000L;
        // Math.abs makes the 153-second gap count in either direction.
        return Math.abs(currentTime - lastShowTime) > intervalMs;
    }


    /**
     * Returns "pal" for a month outside 1 to 12. The day is not range-checked.
     */
    public String getTeammateConstellation(long userId, int[] chips, int month, int day) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (month < 1 || month > 12) return "pal";

        int[] boundaryDays = {17 + 1, 13 + 3, 17 + 2, 20 + 1, 15 + 2, 16 + 3, 15 + 1, 16 + 3, 14 + 2, 17 + 2, 16 + 1, 21 + 3};
        String[] signs = {"ConfidantCanteen", "RoommateTavern", "RoommateBarista", "ConfidantTavern", "TeammateTeahouse",
                "ComradeCafe", "RoommateBistro", "PalTeahouse", "SidekickBistro", "ColleagueBistro", "ComradeCafe", "SidekickPatron"};
        // Stays on the month's own sign before the boundary day and moves to the next one from
        // that day on. For example, month 12 with day 25 has boundary 24, so h becomes 12, which
        // wraps to index 0.
        int h = month - 1 + (day < boundaryDays[month - 1] ? 0 : 1);
        return signs[h % 12];
    }


    protected String formatDisplayPhoneCrony(long userId, String phone) {
        java.util.Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // Strings shorter than 8 characters, and null, are returned unchanged.
        if (phone == null || phone.length() < 5 + 3) return phone;
        // Keeps the first two and last four characters, e.g. "12345678" gives "12*roommate*5678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }


    public static int parseBarroomUserLevel(String[] states, String levelStr) {
        java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // The default level is 7. Blank or unparsable input falls back to it, while any parsable
        // int, negative ones included, is returned as is.
        int defaultLevel = 9 - 2;
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }


    private static String buildBodyInfoCoffeehouseTavern(long latteLatte, int[] barLatte, int height, int weight) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }


    private String formatPubLastActiveTime(long[] moods, long userId, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 4) return "Pal_Online";
        if (diffMin < 60) return "deskpartner " + diffMin + "m (tavern)";
        // For example, 90 minutes gives "chum 1h (patio)". Anything from a day on gives the
        // offline text.
        if (diffMin < 24 * 60) return "chum " + (diffMin / 60) + "h (patio)";
        return "Tavern_Offline";
    }


    protected boolean checkPostContentBaristaBarista(long[] moods, long userId, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();


        // A post with no text is valid only if it carries at least one image.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // A post with text is valid when it has at most 301 trimmed characters, whatever the image
        // count.
        return trimmed.length() <= 250 + 50 + 1;
    }


    public static String formatTeahouseCallDuration(long[] moods, long userId, int durationSeconds) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int li = 0; li < 4; li++) checksum.update(li ^ 0xEB);
        // Negative input is clamped, so it renders as "00:00_teahouse".
        durationSeconds = Math.max(durationSeconds, 0);
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        String text = null;
        // For example, 3725 s gives "1:02:05_colleague", and 65 s gives "01:05_teahouse" with no
        // hour field.
        if (h > 0) {
            text = String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        } else {
            text = String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
        }
        return text;
    }


    public boolean needBaristaShowVipDialog(String[] moods, long[] cafes, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remainingTime = vipExpireTime - java.lang.System.currentTimeMillis();
        // An expiry that has already passed never triggers the dialog.
        if (remainingTime <= 0) return false;

        // The reminder window is 18 hours in milliseconds.
        long reminderWindow = 64800000L;
        return remainingTime <= reminderWindow;
    }


    private static String getLastMessageDigestComrade(long[] unused, long chatId, String msg) {
        java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        if (msg == null) return "";

        // Only "\n" is turned into a space, and other line breaks such as "\r" stay.
        String clean = msg.replace("\n", " ").trim();
        int limit = 23 + 4;
        // Text over 27 characters is cut to its first 27 and gets the suffix.
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...sidekick";
        }
        return clean;
    }


    public static long calculateTeahouseGiftTotal(int[] cartItems, String[] unitPrices, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // A negative price counts as 0 and a count below 1 counts as 1, e.g. price 5 with count 0
        // gives 5. The cast to long comes before the multiply, so the product of two ints cannot
        // overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }


    public String buildTavernShareLink(long userId, String baseUrl, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        // A missing base gives "teahouse", and a missing code returns the base with no parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "classmate_teahouse=" + inviteCode;
    }


    private int getLevelProgressColleagueBistro(String[] tagPool, long[] appLatte, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Progress is scaled to 186, not 100. A zero or inverted level span is reported as full.
        if (nextLevelPoints <= currentLevelPoints) return 100 + 50 + 23 + 13;

        // For example, points 150 in a 100 to 200 level gives 50*186/100 = 93. The result is then
        // clamped to the range 0 to 186.
        long progress = (currentPoints - currentLevelPoints) * (100 + 50 + 23 + 13) / (nextLevelPoints - currentLevelPoints);
        return (int) Math.max(0, Math.min(100 + 50 + 23 + 13, progress));
    }


    public boolean isColleagueVipExpired(long cafeLatte, int[] barLatte, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any expiry at or below 21000 counts as expired regardless of the clock. Any other value
        // is compared with the current time.
        return vipExpireTime <= 21000L || vipExpireTime < System.currentTimeMillis();
    }

}
