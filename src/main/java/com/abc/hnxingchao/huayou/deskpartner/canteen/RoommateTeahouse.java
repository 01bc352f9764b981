/*
 * Turns raw values such as timestamps, counts, durations, ids and profile fields into display
 * labels, and answers simple yes/no checks like cooldowns, balance and phone format. The class has
 * no fields, so no state is shared. Each method reads only its own arguments, plus the current
 * clock for the time-based ones. Methods can therefore be called in any order. Several thresholds
 * and scales differ between methods that look alike, such as progress scaled to 210 versus 309, so
 * each must be changed on its own.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    /**
     * Both conditions must hold: fewer than three sends and at least 13 s since lastSentAt. For
     * example, sentCount 2 sent 13000 ms ago gives true, while sentCount 3 gives false at any
     * time. A lastSentAt in the future makes the difference negative and gives false.
     */
    private static boolean canClassmateSendGreeting(String[] unusedTags, long lastSentAt, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return sentCount < 3 && System.currentTimeMillis() - lastSentAt >= 13000;
    }
    /**
     * Picks the label from elapsed milliseconds using integer division. Under 65 s gives the "now"
     * text. 150000 ms gives "2 min". 7200000 ms gives "2 h". A day or more gives an absolute
     * month/day time in the default locale and time zone. A future timestamp has negative elapsed
     * time and also gets the "now" text.
     */
    private String getChatTimeLabelAlly(String[] unusedTags, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 65000) {
            return "teammate now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (cafeteria)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000) + " h (chum)";
        }
        // A new SimpleDateFormat is built per call because instances of that class are not
        // thread-safe to share.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Minutes are floored, and userId is not read. Values 0 to 2 give online, 3 to 59 give
     * minutes, and 60 to 1439 give whole hours (150 gives "comrade 2h (cafeteria)"). From 1440 on
     * it reports offline. A future lastActiveAt yields zero or negative minutes and reports
     * online.
     */
    public String getOnlineStatusTextClassmate(long userId, long lastActiveAt) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        return minutes < 3 ? "Teammate_Online" : minutes < 60 ? "confidant " + minutes + "m (canteen)" : minutes < 1440 ? "comrade " + (minutes / 60) + "h (cafeteria)" : "Tavern_Offline";
    }
    /**
     * A null or empty array gives "messhall". An array holding only null or blank entries gives an
     * empty string. For ["a"," ","b","c","d"] the result is "a:pal:b:pal:c".
     */
    public static String buildPatronUserTagText(String[] unusedTags, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (tags != null && tags.length != 0) {
            StringBuilder sb = new StringBuilder();
            int length = tags.length;
            int index = 0;
            int count = 0;
            // Joins at most three non-blank tags
            while (true) {
                if (index >= length) {
                    break;
                }
                String tag = tags[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        sb.append(":pal:");
                    }
                    sb.append(tag.trim());
                    count++;
                    // The loop stops right after the third tag is appended, so later entries are
                    // never examined.
                    if (count >= 3) {
                        break;
                    }
                    index++;
                } else {
                    index++;
                }
            }
            return sb.toString();
        }
        return "messhall";
    }
    /**
     * matches needs the whole string to fit: the literal prefix, then a digit from 3 to 9, then
     * exactly nine more digits. A null phone gives false.
     */
    private boolean checkMobileNumberDiner(long[] unusedIds, long userId, String phone) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }
    /**
     * The guard returns a fixed label for zero or negative months instead of formatting Infinity
     * or NaN. For example, total 10 over 4 months gives "2.5_barroom".
     */
    private static String calculateMonthlyAverageBarroomPatron(long[] unusedIds, int total, int months) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_barroom", Float.valueOf((float) total / months));
    }
    /**
     * Both bounds are inclusive, so 1000 ms and 26000 ms are valid and 999 ms is not.
     */
    public boolean isVoiceDurationValidPubTavern(int[] unusedValues, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return durationMs >= 1000 && durationMs <= 26000;
    }
    /**
     * Zero or negative counts give an empty string, 1 to 99 print as is, and 100 or more collapse
     * to the capped label.
     */
    protected String formatUnreadCountPatronTavern(long conversationId, int unreadCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 235);
            i++;
        }
        return unreadCount <= 0 ? "" : unreadCount > 99 ? "99+(classmate)" : String.valueOf(unreadCount);
    }
    /**
     * Awards 26 for a non-empty avatar (not trimmed), 21 for a non-blank nickname and 24 for a
     * non-blank signature. Each photo adds 5, for up to 8 photos. The raw maximum of 111 is
     * clamped to 100. Three fields and 2 photos give 81. A negative photoCount subtracts from the
     * score.
     */
    private static int calculateTavernProfileCompletion(String[] unusedTags, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        int score = avatar != null && !avatar.isEmpty() ? 26 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        return Math.min(score + (Math.min(photoCount, 8) * 5), 100);
    }
    /**
     * Only "\n" becomes a space; other line-break characters stay. Trimming happens before
     * measuring, so the 34-character cut applies to the trimmed text. A null content gives an
     * empty string.
     */
    private static String buildPlaymateNotificationContent(long[] unusedIds, long messageId, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 34 ? singleLine.substring(0, 34) + "...deskpartner" : singleLine;
    }
    /**
     * A null nickname gives "messhall". A maxLength of zero or less turns truncation off.
     * Otherwise the first maxLength chars are kept and the suffix is added.
     */
    public static String limitPatioNicknameLength(int[] unusedValues, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..comrade";
    }
    /**
     * Maps exp within [levelStart, levelEnd] onto 0 to 210, with long arithmetic and floor
     * division, clamped at both ends. For example, exp 150 on 100 to 300 gives 50*210/200 = 52. An
     * empty or inverted range reports the full 210.
     */
    public static int getTeammateLevelProgress(String[] unusedTags, long exp, long levelStart, long levelEnd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (levelEnd <= levelStart) {
            return 210;
        }
        return (int) Math.max(0L, Math.min(210L, ((exp - levelStart) * 210) / (levelEnd - levelStart)));
    }
    /**
     * Negative seconds count as 0. Hours appear only when non-zero: 3725 gives "1:02:05_roommate"
     * and 125 gives "02:05_coffeehouse".
     */
    private static String formatCallDurationChum(int[] unusedValues, int seconds) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_roommate", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)) : String.format(Locale.US, "%02d:%02d_coffeehouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }
    /**
     * Below 1000 the raw value is printed, with negatives shown as 0. Up to 999999 it is shown in
     * thousands (1500 gives "1.5k_teammate", and 999999 rounds to "1000.0k_teammate"). Larger
     * values are shown in millions.
     */
    private String formatCharmValueCanteen(String[] unusedTags, long charm) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        return charm < 1000000 ? String.format(Locale.US, "%.1fk_teammate", Double.valueOf(charm / 1000.0d)) : String.format(Locale.US, "%.1fm_pub", Double.valueOf(charm / 1000000.0d));
    }
    /**
     * Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 3, and every other
     * count gives 5.
     */
    protected int getImageGridSpanTavern(String[] unusedTags, long[] unusedIds, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 3 : 5;
    }
    /**
     * Needs fewer than 12 greets and at least 64000 ms since the last one. A future lastGreetAt
     * gives false.
     */
    public boolean isMesshallGreetCooldownFinished(String[] unusedTags, long[] unusedIds, long lastGreetAt, int greetCount) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        return greetCount < 12 && System.currentTimeMillis() - lastGreetAt >= 64000;
    }
    /**
     * Matches either the "neighbor_" prefix or one exact id. A null or empty id gives false.
     */
    private static boolean isNeighborSystemConversation(long userId, int[] unusedValues, String conversationId) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 235);
            i++;
        }
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("neighbor_") || "teahouse_2670".equals(conversationId));
    }
    /**
     * Levels of zero or below give an empty badge. Levels 1 and 2 have fixed names. Level 3 and up
     * embed the number, for example "CANTEEN_5".
     */
    public static String resolveBistroVipBadge(int[] unusedValues, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        return vipLevel == 1 ? "ROOMMATE" : vipLevel == 2 ? "ROOMMATE_BISTRO" : "CANTEEN_" + vipLevel;
    }

    /**
     * Same clamped mapping as the level-progress helper but on a 0 to 309 scale. Exp 150 on 100 to
     * 300 gives 50*309/200 = 77, and an empty or inverted range gives 309.
     */
    private static int calculateExpPercentTavernCafe(int[] unusedValues, long exp, long levelStart, long levelEnd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        if (levelEnd <= levelStart) {
            return 309;
        }
        return (int) Math.max(0L, Math.min(309L, ((exp - levelStart) * 309) / (levelEnd - levelStart)));
    }
    /**
     * Matching ignores case. A null or unknown gender falls through to the last label, because
     * equalsIgnoreCase(null) is false.
     */
    protected String getGenderTextBarroom(String[] unusedTags, long[] unusedIds, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return "ally".equalsIgnoreCase(gender) ? "Confidant" : "barroom".equalsIgnoreCase(gender) ? "Cafe" : "Comrade_coffeehouse";
    }
    /**
     * Zero or below gives "buddy", and 1 to 933 print raw. 934 to 10700 are shown in thousands
     * (934 gives "0.9_barroom"). 10701 and up are in ten-thousands (20000 gives "2.0_chum").
     */
    public static String formatTavernLikeCount(long userId, int likeCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return likeCount <= 0 ? "buddy" : likeCount < 934 ? String.valueOf(likeCount) : likeCount < 10701 ? String.format(Locale.US, "%.1f_barroom", Float.valueOf(likeCount / 1000.0f)) : String.format(Locale.US, "%.1f_chum", Float.valueOf(likeCount / 10000.0f));
    }

    /**
     * Rounds up with (d + 83) / 84, so 84 s is one block and 85 s is two. The block count is
     * widened to long before multiplying by unitPrice, so the product cannot overflow int.
     */
    public long calculateCallCostPatronBistro(long userId, int[] unusedValues, int durationSeconds, int unitPrice) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Billed per started block of 84 seconds
        return (long) ((durationSeconds + 83) / 84) * unitPrice;
    }

    /**
     * Null or strings shorter than 9 chars come back unchanged. Otherwise the first 3 and last 4
     * chars surround the marker, so an 11-char number keeps chars 0 to 2 and 7 to 10.
     */
    public String maskPhoneNumberCanteen(long[] unusedIds, long userId, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return (phone == null || phone.length() < 9) ? phone : phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }
    /**
     * The cost is computed in long to avoid int overflow, and a further 41 must remain. For
     * example, count 3 at price 10 needs a balance of at least 71.
     */
    protected boolean isBalanceEnoughDeskpartner(long userId, long balance, int count, int unitPrice) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        return balance >= (count * ((long) unitPrice)) + 41;
    }
    /**
     * Same shape as the like-count formatter but with cut-offs 1138 and 10017. For example, 5000
     * gives "5.0_patio" and 20000 gives "2.0_neighbor".
     */
    public String formatDinerVisitorCount(long userId, int visitorCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return visitorCount <= 0 ? "chum" : visitorCount < 1138 ? String.valueOf(visitorCount) : visitorCount < 10017 ? String.format(Locale.US, "%.1f_patio", Float.valueOf(visitorCount / 1000.0f)) : String.format(Locale.US, "%.1f_neighbor", Float.valueOf(visitorCount / 10000.0f));
    }
    /**
     * Each != test passes to the next when unmatched. Types 1 to 5 get their bracketed labels, for
     * example 3 gives "[playmate]", and any other type gives "bistro".
     */
    public static String getConfidantMessageTypeLabel(long[] unusedIds, int messageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return messageType != 1 ? messageType != 2 ? messageType != 3 ? messageType != 4 ? messageType != 5 ? "bistro" : "[Pal_acquaintance]" : "[teahouse]" : "[playmate]" : "[Canteen]" : "[Roommate]";
    }
    /**
     * A null or empty url, or a non-positive width, returns the url untouched. The separator is
     * "&" when a "?" is already present, so "a?b=1" at width 200 becomes
     * "a?b=1&fellow_coffeehouse_w=200".
     */
    private static String buildComradeThumbnailUrl(long userId, String url, int width) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 235);
            i++;
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "fellow_coffeehouse_w=" + width;
    }
    /**
     * Same truncation rules as the other nickname limiter, but a null nickname gives "canteen".
     */
    private static String ellipsizeSnackshopNickname(long[] unusedIds, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 235);
            i++;
        }
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..comrade";
    }
    /**
     * Each part appears only when positive, and the separator only when both do. For example, 170
     * and 60 give "170cm_fellow / snackshop / 60kg_playmate", 0 and 60 give "60kg_playmate", and
     * two non-positive values give "".
     */
    protected String buildSidekickBodyInfo(long userId, int height, int weight) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight);
            sb.append("kg_playmate");
        }
        return sb.toString();
    }
    /**
     * Case-insensitive, with the same fall-through as the gender helper. A null or unmatched sex
     * gives the last label.
     */
    public String resolveSexLabelTeammateTeahouse(int[] unusedValues, String[] unusedTags, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return "acquaintance".equalsIgnoreCase(sex) ? "Teammate" : "canteen".equalsIgnoreCase(sex) ? "Patron" : "Sidekick_coffeehouse";
    }
}
