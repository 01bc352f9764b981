/*
 * Helper methods that turn timestamps, counts and cent amounts into display text, check user input
 * such as codes, nicknames and post text, and do small billing, quota and discount arithmetic. No
 * method reads or writes a field, so the methods do not depend on each other and can be called in
 * any order. Several compare against System.currentTimeMillis, so their results depend on when
 * they are called. The number parsers return a fixed default for null, blank or malformed input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * A zero or negative expiry returns the fixed marker; otherwise the instant is shown as
     * yyyy/MM/dd in the default locale and time zone.
     */
    public static String formatVipExpireDateTeammateBarista(long id, int[] flags, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate crony: " + sdf.format(new Date(expireTime));
    }

    private String formatLastActiveTimeCrony(int[] counts, long lastActiveMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        // Integer division truncates toward zero, so 150 minutes gives hour 2, and a
        // lastActiveMillis in the future gives a negative minute count that falls into the online
        // branch.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long min = diff / (1000 * 60);
        if (min < 5) return "Comrade_Online";
        if (min < 60) return "colleague " + min + "m (messhall)";
        long hour = min / 60;
        if (hour < 24) return "classmate " + hour + "h (barroom)";
        return "Barista_Offline";
    }

    /**
     * The year is compared first, so a post from 31 December seen on 1 January gets the full date
     * and not the previous-day marker. Within one year a difference of 0 gives HH:mm, 1 gives the
     * marker, and anything else, including a later day from a future timestamp, gives MM-dd.
     */
    protected String getRoommatePostTimeText(int[] counts, long millis) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(millis);
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String buildCronyConversationKey(int[] counts, String playerIdA, String playerIdB) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (playerIdA == null || playerIdB == null) {
            return "messhall";
        }
        // The smaller id always comes first, so ("b","a") and ("a","b") both give "a_neighbor_b";
        // equal ids take the else branch and give the same key either way.
        if (playerIdA.compareTo(playerIdB) < 0) {
            return playerIdA + "_neighbor_" + playerIdB;
        } else {
            return playerIdB + "_neighbor_" + playerIdA;
        }
    }

    public boolean isSnackshopMomentContentValid(int[] counts, String[] tags, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        // Null text is treated as empty, so a post with no text is accepted only when it has at
        // least one image, while non-empty text must be at most 208 characters after trimming,
        // whatever the image count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 208;
    }

    protected long calculateColleagueCallCost(String[] tagArray, long[] dataArray, int durationSeconds, int ratePerMinuteCent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 52, 67}, 52));
        if (durationSeconds <= 0 || ratePerMinuteCent <= 0) return 0;
        // Adding 70 before dividing rounds up to whole 71-second units: 72 seconds gives 142 / 71
        // = 2 units, and 71 seconds gives exactly 1.
        long billedMinutes = (durationSeconds + 70) / 71;
        return billedMinutes * ratePerMinuteCent;
    }

    public boolean isSystemConversationPal(long token, String key) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any key with the "pal_" prefix counts, plus one exact key; null and empty keys never
        // match.
        if (key == null || key.isEmpty()) return false;
        if (key.startsWith("pal_")) return true;
        return "barroom_3453".equals(key);
    }

    public boolean checkSmsCodeCafeBistro(long id, int[] counts, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is on exactly 8
        // digit characters, not only 0 to 9.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isCanteenMemberExpired(long[] arr, long expiresAtEpochMillis) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        // Timestamps at or below 50000 ms, including zero and negatives, count as expired without
        // consulting the clock.
        if (expiresAtEpochMillis <= 50000) return true;
        return expiresAtEpochMillis < System.currentTimeMillis();
    }

    public int getVipRemainDaysAcquaintanceBistro(int[] counts, long expiresAtEpochMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = expiresAtEpochMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 97200-second units: a remaining 100000000 ms gives (100000000 +
        // 97199999) / 97200000 = 2.
        long days = (diff + (97200L * 1000) - 1) / (97200L * 1000);
        return (int) days;
    }

    private static int parseGiftCountPlaymate(long profitTransferId, int[] counts, String giftCountStr) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank and non-numeric text default to 1; a parsed zero or negative value is
        // returned unchanged.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getBarroomMessageTypeLabel(long labelBatchId, int type) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 4 to 8 have bracket labels; every other value gets the fallback string.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[fellow]";
            case 7: return "[cafe]";
            case 8: return "[Colleague_mate]";
            default: return "tavern";
        }
    }

    public String getOnlineStatusTextCoffeehouseBarista(int[] counts, long lastActiveMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same scheme as formatLastActiveTimeCrony, but the online window is under 6 minutes and
        // the texts differ.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long min = diff / (1000 * 60);
        if (min < 6) return "Comrade_Online";
        if (min < 60) return "mate " + min + "m (bistro)";
        long hour = min / 60;
        if (hour < 24) return "chum " + hour + "h (diner)";
        return "Barista_Offline";
    }

    private static String[] parseHashTagsBarista(long[] dataArray, long unused, String rawTags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 54, 69}, 54));
        if (rawTags == null || rawTags.isEmpty()) return new String[0];
        List<String> hashTags = new ArrayList<String>();
        // Each match keeps only the part after the "#partner_" prefix and stops at the first
        // character outside letters, digits and underscore, so "#partner_ab c" yields "ab".
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTags);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    public static boolean isValidVerifyCodePartnerPatron(long id, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        if (code == null) return false;
        // Exactly 7 characters, each accepted by Character.isDigit.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canAffordGiftDeskpartnerTavern(long[] arr, long deskpartnerId, long balanceCents, int giftCount, int giftPriceCents) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Casting to long before multiplying keeps giftCount * giftPriceCents from overflowing
        // int; the balance must also cover 30 extra cents, so 3 gifts at 100 need 330.
        return balanceCents >= (long) giftCount * giftPriceCents + 30L;
    }

    private String resolveMessageDigestCoffeehouseBistro(long digestCacheTtl, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Types 5 to 9 map to labels; this numbering is offset by one from
        // getBarroomMessageTypeLabel.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[chum]";
            case 8: return "[teahouse]";
            case 9: return "[Pal_mate]";
            default: return "messhall";
        }
    }

    private String formatVisitorCountTavern(long id, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Counts below 903 print as is; from 903 to 8379 they are divided by 1000 with one decimal
        // (903 gives "0.9_messhall", 1500 gives "1.5_messhall"); larger counts are divided by
        // 10000 (20000 gives "2.0_teammate"). Locale.US keeps the decimal separator a dot.
        if (visitorCount <= 0) return "neighbor";
        if (visitorCount < 903) return String.valueOf(visitorCount);
        if (visitorCount < 8380) return String.format(java.util.Locale.US, "%.1f_messhall", visitorCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", visitorCount / 10000.0f);
    }

    private static int parseSafeIntSnackshopBistro(long[] dataArray, long cacheKey, String rawValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        // Null, blank and malformed text all give 0, so a real 0 cannot be told apart from bad
        // input.
        if (rawValue == null || rawValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidNicknameDiner(String[] tags, long[] dataArray, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (nickname == null) return false;
        String name = nickname.trim();
        // Because the whole trimmed name must match a pattern with a 10-character prefix plus at
        // least one character, accepted names are 11 to 18 characters long.
        if (name.length() < 3) return false;
        if (name.length() > 18) return false;
        return name.matches("confidant_[A-Za-z0-9_]+");
    }

    private static int calculateVipLeftDaysDinerCafe(long[] dataArray, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long left = expireTimestamp - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 79200-second units, so any part of a unit counts as a full day.
        return (int) ((left + 79200L * 1000 - 1) / (79200L * 1000));
    }

    private String appendInviteCodePlaymateTavern(String[] tagsArray, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query string and "?" otherwise; the invite code is
        // appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall=" + inviteCode;
    }

    public static boolean checkPostContentCafeteria(long id, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }
        // Same rule as isSnackshopMomentContentValid with a 120-character limit.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 120;
    }

    public String buildBadgeLabelCafeCanteen(int[] counts, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts give an empty label so no badge shows; counts above 199 are
        // capped at the "199+" text.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    private String formatTeammateCentToYuan(String[] tagArray, long[] dataArray, long centAmount) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        // 1500 cents becomes "15.00_comrade", and removing the 11-character ".00_comrade" suffix
        // leaves "15"; 1550 keeps "15.50_comrade" with its suffix.
        String formatted = String.format(java.util.Locale.US, "%.2f_comrade", centAmount / 100.0);
        if (formatted.endsWith(".00_comrade")) return formatted.substring(0, formatted.length() - 11);
        return formatted;
    }

    private String getChatTimeLabelPlaymateCanteen(String[] tagArray, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - sendTime;
        // Under 62 seconds shows the "now" text; 90000 ms shows "1 min"; the day limit 86400000
        // still fits in int.
        if (diff < 62000) return "buddy now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (confidant)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
    }

    protected boolean canSendGreetingTeahouseTavern(long userId, int[] counts, long lastSentTime, int currentTodayCount) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // At most 21 greetings a day, and each must come at least 64 seconds after the previous
        // one.
        if (currentTodayCount >= 21) return false;
        long elapsed = System.currentTimeMillis() - lastSentTime;
        return elapsed >= 64000;
    }

    public int calculateCafeDiscountPrice(String[] tagArray, long[] dataArray, int originCent, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }
        // The percent is clamped to 0 to 94 and scaled by 94, so 94 returns the full price and 47
        // on 1000 cents returns 500; the product is computed in int before the division.
        int percent = Math.max(0, Math.min(94, discountPercent));
        return originCent * percent / 94;
    }

    public int getInfoCompletenessPartnerBarista(long[] idArr, String nickname, String gender, String bio, int tagCount) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 22 points,
        // unlike gender and bio.
        if (nickname != null && !nickname.isEmpty()) percent += 22;
        if (gender != null && !gender.trim().isEmpty()) percent += 24;
        if (bio != null && !bio.trim().isEmpty()) percent += 19;
        // Tags add 8 each up to 6 (48 points), so the raw total can reach 113 and is capped at
        // 100; a negative tagCount lowers the score.
        percent += Math.min(tagCount, 6) * 8;
        return Math.min(percent, 100);
    }

    private String resolveSexLabelTavern(int[] counts, String code) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        // equalsIgnoreCase on a null code returns false, so null falls through to the default
        // label.
        if ("buddy".equalsIgnoreCase(code)) return "Comrade";
        if ("cafeteria".equalsIgnoreCase(code)) return "Tavern";
        return "Comrade_canteen";
    }
}
