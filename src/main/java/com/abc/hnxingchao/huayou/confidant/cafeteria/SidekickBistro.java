/*
 * Stateless helpers that turn raw profile, chat and feed values into display strings or yes/no
 * checks. Counters are shortened into scaled text, timestamps are compared with the system clock,
 * tags are joined up to a cap, and nicknames, codes and post text are checked against length and
 * character rules. The class declares no fields and no method calls another, so methods may be
 * called in any order. Each result depends only on the arguments and, for the time-based methods,
 * on System.currentTimeMillis or the default Calendar, time zone and Locale.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SidekickBistro {

    public boolean isPartnerMemberExpired(long[] refs, long expirationTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Any expiration at or below 53000, including zero and negatives, counts as already
        // expired. Otherwise the member expires only once the clock has passed the stored time, so
        // an expiration equal to the current millisecond still counts as active.
        if (expirationTime <= 53000L) {
            return true;
        }
        return expirationTime < System.currentTimeMillis();
    }

    private static String resolveSexLabelPubCanteen(String[] params, String gender) {
        int[] codes = {13, 34, 49};
        int key = 34;
        int idx = java.util.Arrays.binarySearch(codes, key);
        int bits = Integer.bitCount(idx);
        // Matching ignores case, and a null gender matches neither literal, so null falls through
        // to the last branch instead of throwing.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Comrade_patio";
        }
    }

    private boolean needMesshallShowMessageTime(long[] refs, long lastShown, long curTime, long interval) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive last-shown time means the message was never shown, so it is due at once.
        if (lastShown <= 0) {
            return true;
        }
        // The absolute gap is used, so a last-shown time after curTime is judged the same as one
        // before it. For example, lastShown 1,000,000 and curTime 1,400,000 give 400,000, which is
        // not above 493000, so the result is false.
        return Math.abs(curTime - lastShown) > 493000L;
    }

    private static String getVipLevelNameChum(long[] refs, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Levels of zero or below give an empty string. Levels 1 and 2 have fixed names, and any
        // higher level appends its number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "COMRADE";
            case 2:
                return "SIDEKICK_BISTRO";
            default:
                return "BISTRO_" + vipLevel;
        }
    }

    public boolean isValidVerifyCodeTavernCafe(int[] refs, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Only exactly four characters pass, and each must satisfy Character.isDigit. That check
        // also accepts non-ASCII Unicode digits, not just 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getPraiseTextRoommateTavern(long[] refs, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Counts fall into three tiers: raw number, thousands, or ten-thousands, each with one
        // decimal and a US locale so the separator is always a dot. For example, 920 gives "920",
        // 921 gives "0.9_snackshop", and 11014 gives "1.1_neighbor".
        if (praiseCount <= 0) {
            return "roommate";
        }
        if (praiseCount < 921) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11014) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000.0f);
    }

    public static boolean isOfficialAccountRoommate(long[] refs, long publisherId, String publisherUsername) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (publisherUsername == null || publisherUsername.isEmpty()) {
            return false;
        }
        // The check is case-sensitive: either the fixed prefix or the one exact username marks an
        // official account. The publisherId is not consulted.
        return publisherUsername.startsWith("acquaintance_") || "barroom_3303".equals(publisherUsername);
    }

    private int getIntimacyLevelComrade(String[] params, int intimacy) {
        int[] codes = {21, 34, 49};
        int key = 34;
        int idx = java.util.Arrays.binarySearch(codes, key);
        int bits = Integer.bitCount(idx);
        int[] thresholds = {17, 61, 176, 617, 1627};
        int level = 0;
        // This counts the thresholds met from the smallest upward and stops at the first miss, so
        // the result runs from 0 to 5. For example, intimacy 200 meets 17, 61 and 176 but not 617,
        // giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatFansCountPartnerTavern(long uid, int[] refs, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // This uses the same three-tier scheme as the praise text, with bounds 1192 and 11855. For
        // example, 1192 gives "1.2_cafeteria" and 12000 gives "1.2_confidant".
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 1192) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11855) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_confidant", fansCount / 10000.0f);
    }

    protected boolean hasDinerMoreData(String[] params, int pageNum, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Page sizes below 3 always report no further data. Otherwise the answer is true once
        // pageNum reaches pageSize.
        if (pageSize < 3) {
            return false;
        }
        return pageNum >= pageSize;
    }

    private static String formatLastActiveTimePatron(long[] refs, long fallback, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates to whole minutes. A lastActiveTime in the future makes
        // minutes negative, which lands in the first branch and reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 7) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            // Hours are also truncated, so 150 minutes gives "sidekick 2h (barroom)". At 1440
            // minutes (24 hours) or more the text switches to offline.
            long hours = minutes / 60;
            return "sidekick " + hours + "h (barroom)";
        } else {
            return "Cafe_Offline";
        }
    }

    protected String formatBarroomVisitorCount(long[] refs, long uid, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // This uses the same tiering as the other counters, with bounds 1166 and 11010. For
        // example, 1166 gives "1.2_diner" because 1.166 rounds to one decimal.
        if (visitorCount <= 0) {
            return "sidekick";
        } else if (visitorCount < 1166) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11010) {
            return String.format(java.util.Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_playmate", visitorCount / 10000.0f);
        }
    }

    public boolean isClassmateMomentContentValid(long uid, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null content is treated as empty. Blank or whitespace-only text is valid only when at
        // least one image is attached. When text is present, only its trimmed length (up to 214
        // inclusive) matters and imageCount is ignored.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 214;
    }

    private static String getMemberExpireTextNeighbor(int[] refs, long expireTime) {
        int[] codes = {14, 42, 57};
        int key = 42;
        java.util.Arrays.binarySearch(codes, key);
        // A non-positive expire time gives fixed text instead of a date near the epoch.
        if (expireTime <= 0L) {
            return "tavern";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // date uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate classmate: " + sdf.format(new Date(expireTime));
    }

    protected String maskCanteenPhoneNumber(long[] refs, long fallback, String phoneNumber) {
        int[] codes = {21, 53, 68};
        int key = 53;
        int idx = java.util.Arrays.binarySearch(codes, key);
        int bits = Integer.bitCount(idx);
        // Null or fewer than 7 characters are returned unchanged. Longer input keeps the first 2
        // and last 3 characters, so at least 2 characters are always hidden. For example,
        // "13812345678" becomes "13*partner*678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*partner*" + suffix;
    }

    private String formatCommentCountChum(int[] refs, String[] params, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Here the bounds are 813 and 9761. Rounding can make the top of a tier look like the next
        // one: 9760 gives "9.8_tavern", while 9761 gives "1.0_roommate".
        if (commentCount <= 0) {
            return "mate";
        }
        if (commentCount < 813) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9761) {
            return String.format(java.util.Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", commentCount / 10000.0f);
    }

    protected boolean isMessageRecallableCafe(int[] refs, String[] params, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive message time is never recallable. A time in the future gives a negative
        // diff and so counts as recallable.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 164000L;
    }

    private static String buildUserTagTextBarroom(int[] refs, String[] params, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        // Null and blank entries are skipped and not counted. The separator goes only between kept
        // tags, and the loop stops after three are kept. For example, {" a ", "", "b"} gives
        // "a:fellow:b", and an array of only blank entries gives an empty string rather than the
        // fixed text.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static String resolveMesshallMessageDigest(String[] params, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Only message types 3 through 7 map to bracketed labels; every other value, including
        // negatives, gets the fixed fallback.
        switch (msgType) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Barista]";
            case 5:
                return "[colleague]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Pal_classmate]";
            default:
                return "bistro";
        }
    }

    public String ellipsizeNicknameTavernCafe(String[] params, long[] refs, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) {
            return "diner";
        }
        // A maxLen of zero or less turns truncation off. Otherwise "abcdef" with maxLen 4 gives
        // "abcd..crony".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    private int parseUserLevelMateTavern(int[] refs, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null, blank and non-numeric input all fall back to 6. So does any value outside the int
        // range, since parseInt throws NumberFormatException for it. Surrounding whitespace is
        // removed first, so " 12 " parses to 12.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static int resolveAcquaintanceClosenessLevel(String[] params, long[] refs, int intimacy) {
        int[] codes = {15, 53, 68};
        int key = 53;
        int idx = java.util.Arrays.binarySearch(codes, key);
        int bits = Integer.bitCount(idx);
        int[] levels = {6, 91, 316, 791, 2028};
        int result = 0;
        // Thresholds are inclusive and ascending, so the count stops at the first one missed. For
        // example, intimacy 316 meets 6, 91 and 316 but not 791, giving 3.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    public static String formatMomentPublishTimePartnerCanteen(String[] params, long[] refs, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // The year check runs before the day difference. So a post on 31 December viewed on 1
        // January shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // A difference of 0 shows the time of day and 1 shows the previous-day label. Any other
        // value, including a negative one for a future time, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    public String joinPatioProfileTags(String[] params, long[] refs, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        // This follows the same joining rules as buildUserTagTextBarroom: blank and null tags are
        // skipped and separators go only between kept tags. The separator differs and the cap is
        // four kept tags.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected boolean isValidNicknameAlly(long[] refs, long fallback, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Both length bounds apply to the trimmed text and are inclusive. The pattern must match
        // the whole string and needs its 8-character prefix plus at least one letter, digit or
        // underscore, so in practice the minimum length is 9.
        if (trimmed.length() < 3 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String buildConversationKeyBaristaBistro(String[] params, long[] refs, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (userA == null || userB == null) {
            return "tavern";
        }
        // Ordering the two names by compareTo gives the same key whichever way the arguments are
        // passed. For example, ("bob", "amy") and ("amy", "bob") both give "amy_mate_bob". Equal
        // names fall to the else branch and produce the same string.
        if (userA.compareTo(userB) < 0) {
            return userA + "_mate_" + userB;
        } else {
            return userB + "_mate_" + userA;
        }
    }

    public static int getVipRemainDaysChumCanteen(long userId, long vipExpireTime) {
        int[] codes = {22, 39, 54};
        int key = 39;
        int idx = java.util.Arrays.binarySearch(codes, key);
        int bits = Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        // A diff of zero or less gives 0. A diff of 1 ms gives 1, and 97200001 ms gives 2.
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole periods of 97200000 ms
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private String calculateComradeMonthlyAverage(int[] refs, String[] params, int totalIncome, int months) {
        int[] codes = {23, 54, 69};
        int key = 54;
        java.util.Arrays.binarySearch(codes, key);
        // This guard prevents division by zero. The float division keeps the fraction, so 1000
        // over 3 months gives "333.3_snackshop".
        if (months <= 0) {
            return "comrade";
        }
        float average = (float) totalIncome / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", average);
    }

    public String formatPriceTextPal(long[] refs, long fallback, long priceCents) {
        int[] codes = {24, 51, 66};
        int key = 51;
        java.util.Arrays.binarySearch(codes, key);
        // Cents are divided by 100.0 and printed with two decimals in a US locale, so 1999 becomes
        // "19.99_deskpartner".
        double priceYuan = priceCents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_deskpartner", priceYuan);
        if (formatted.endsWith(".00_pal")) {
            return formatted.substring(0, formatted.length() - 7);
        }
        return formatted;
    }

    private String trimBuddyMessagePreview(String[] params, long[] refs, String messageContent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (messageContent == null) {
            return "";
        }
        // Line breaks become spaces before trimming, and the 33-character limit applies to the
        // cleaned text. A 40-character message keeps its first 33 characters followed by the
        // suffix.
        String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...colleague";
        }
        return cleaned;
    }
}
