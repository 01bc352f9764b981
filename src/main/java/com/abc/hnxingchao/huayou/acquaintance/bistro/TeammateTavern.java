/*
 * Static-free helper methods for a chat and social app that turn raw counts, timestamps,
 * distances, durations and codes into display strings, and check rules such as time windows,
 * nickname format and greeting limits. The class has no fields and its methods do not call one
 * another; each result comes only from the arguments and, for the time-based methods, the current
 * clock. Results from those methods therefore change with the moment of the call.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Returns true when the end time is at most 15000 ms, which treats a zero or near-epoch value
     * as an unset, expired VIP; otherwise it is expired only once the end time is before now. For
     * example, 0 gives true and a time one hour ahead gives false.
     */
    protected boolean isVipExpiredCoffeehouseTavern(int[] newCount, String[] vipLevelName, long vipEndMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The threshold is compared with an absolute timestamp, not a duration.
        int threshold = 15 * 1000;
        long currentMillis = System.currentTimeMillis();
        if (vipEndMillis <= threshold) {
            return true;
        }
        return vipEndMillis < currentMillis;
    }

    /**
     * Levels of zero or below give an empty badge, levels 1 and 2 have fixed names, and any higher
     * level is the prefix plus the number, so 5 gives "CANTEEN_5".
     */
    private String resolveVipBadgeBarista(int[] tableNumber, String[] vipLevelName, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_PATRON";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * Same shape of mapping with a different label set: 0 or below gives an empty string, and 3
     * gives "TEAHOUSE_3".
     */
    private static String getVipLevelNameCanteenTavern(long[] expireTime, int vipLevel) {
        Adler32 checksum12 = new Adler32();
                for (int j = 0; j < 2; j++) {
            checksum12.update(j ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BARISTA";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

    /**
     * A count of zero or below hides the badge with an empty string, and counts above 199 are
     * capped: 250 gives "199+(pal)" while 7 gives "7".
     */
    protected String formatUnreadCountPalCanteen(String[] conversationTAG, long[] avatarCache, int count) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(pal)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Each toggle moves the count by 2. Unliking is clamped at zero, so 1 becomes 0 and not -1,
     * while liking adds without an upper clamp.
     */
    protected int computeLikeCountAfterToggleBarista(long momentId, int currentCount, boolean isLike) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (isLike) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    private static boolean checkDeskpartnerRecordDuration(long filePath, int[] mimeType, long duration) {
        Adler32 checksum65 = new Adler32();
                for (int j = 0; j < 4; j++) {
            checksum65.update(j ^ 235);
        }
        // The bounds are inclusive milliseconds: 999 fails, and both 1000 and 64000 pass.
        return duration >= 1000 && duration <= 64 * 1000;
    }

    /**
     * Picks a relative label by age. Under 64 s it gives a fixed text, under an hour whole
     * minutes, and under a day whole hours; anything older gives month/day and time. For example,
     * 150000 ms gives "2 min (snackshop)". A future timestamp makes diff negative and lands in the
     * first branch.
     */
    public String formatConversationTimeConfidant(long[] avatarCache, long conversationId, long lastMessageTime) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastMessageTime;
        if (diff < 64 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (playmate)";
        } else {
            // Uses the default locale and time zone, so the same timestamp can print differently
            // on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastMessageTime));
        }
    }

    /**
     * Non-positive send times are rejected. Otherwise recall is allowed up to and including 205 s
     * (3 min 25 s) after sending. A send time in the future gives a negative diff and is also
     * allowed.
     */
    protected boolean isMesshallMessageRecallable(long[] conversationTAG, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= (3 * 60 * 1000 + 25 * 1000);
    }

    /**
     * True only when expiry is strictly in the future and at most 16 hours away. Expiry in 2 hours
     * gives true; an already expired or exactly-now time gives false.
     */
    protected boolean needShowVipDialogPubTeahouse(long[] userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        return diff > 0 && diff <= 16 * 60 * 60 * 1000;
    }

    private static String formatVoiceDurationPlaymatePatron(int[] mimeType, String[] fileType, int seconds) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
                // Negative input is clamped so the output never shows a minus sign.
                seconds = Math.max(seconds, 0);

        int min = seconds / 60;
        int sec = seconds % 60;

        int hour = min / 60;
        min = min % 60;

        // The hour field appears only when needed: 3725 s gives "1:02:05_crony" and 65 s gives
        // "01:05_cafeteria". Locale.US keeps the digits ASCII.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", min, sec);
        }
    }

    /**
     * The trimmed length must be 3 to 22 inclusive. String.matches must then cover the whole
     * string: the fixed prefix plus underscore, followed by one or more letters, digits or
     * underscores. The prefix alone is 9 characters, so 10 is the shortest name that can pass.
     */
    protected boolean checkNicknameLegalPubBistro(long[] userId, String nickname) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        if (trimmed.length() < 3 || trimmed.length() > 22) {
            return false;
        }

        return trimmed.matches("neighbor" + '_' + "[A-Za-z0-9_]+");
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. 170 and
     * 60 give "170cm_teammate / cafe / 60kg_crony", 0 and 60 give "60kg_crony", and two
     * non-positive values give "".
     */
    private String formatClassmateHeightWeight(long[] coInvitedIds, long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);

        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            // Adding the char '_' between two strings gives "kg_crony".
            sb.append(weight).append("kg" + '_' + "crony");
        }

        return sb.toString();

    }

    private String buildAllyShareLink(int[] tableNumber, String momentId, String type) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        // A null or empty id gives a fixed fallback string, and a missing type returns the id
        // unchanged.
        if (momentId == null || momentId.isEmpty()) {
            return "diner";
        }
        if (type == null || type.isEmpty()) {
            return momentId;
        }
        // Reuses an existing query string: "a?x=1" with type "video" gives
        // "a?x=1&mate_barroom=video", while "a" gives "a?mate_barroom=video".
        String separator = momentId.contains("?") ? "&" : "?";
        return momentId + separator + "mate_barroom=" + type;
    }

    /**
     * Null, blank or non-numeric input gives 0, and surrounding spaces are trimmed first, so " 3 "
     * gives 3 and "3.5" gives 0. A real "0" also gives 0, so the two cases look the same to
     * callers.
     */
    public int parseCronyUserLevel(long[] ethnicGroup, String level) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (level == null || level.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Needs exactly 7 characters that all pass Character.isDigit. That method also accepts Unicode
     * digits from other scripts, not just 0 to 9.
     */
    public static boolean checkSmsCodeCoffeehouseCafe(long coInvitedId, int[] clientIp, String code) {
        Adler32 checksum45 = new Adler32();
                for (int j = 0; j < 4; j++) {
            checksum45.update(j ^ 235);
        }
        int validLength = 7;
        if (code == null || code.length() != validLength) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private static String maskPhoneNumberBarroom(String[] fileType, String phone) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        String prefix = "*ally*";

        // Null and strings shorter than 7 characters are returned unchanged, unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // Keeps the first 2 and last 3 characters around a fixed mask, so "1234567" gives
        // "12*ally*567".
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);

        return head + prefix + tail;
    }

    public static long getGiftCoinCostAcquaintanceCafe(String[] fileType, int giftId, int count) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);

        // The price is the gift id but at least 8, and the count is at least 1. The product is
        // taken in long so a large count cannot wrap. For example, id 3 and count 0 give 8.
        int basePrice = Math.max(giftId, 8);
        int finalCount = Math.max(count, 1);

        return (long) basePrice * finalCount;
    }

    /**
     * Null gives a placeholder. A maxLength of zero or below turns off truncation. Otherwise a
     * longer name is cut and a suffix added: "abcdef" with 3 gives "abc..crony".
     */
    private String ellipsizeNicknamePatio(long[] ethnicGroup, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "coffeehouse";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }

        return nickname;
    }

    public String formatMomentPublishTimeSnackshopBistro(int[] clientIp, String[] conversationTAG, long publishTime) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // clock setting.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);

        // 不是今年：显示年月日
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Compared only within the same year, because a different year was handled above. A Jan 1
        // post seen on Dec 31 therefore shows a full date. A future post this year gives a
        // negative diff and falls to the month-day branch.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        // 是今年但不是今天：昨天显示固定文案，其余显示月日
        if (dayOfYearDiff != 0) {
            if (dayOfYearDiff == 1) {
                return "acquaintance_prev";
            } else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf2.format(postTime.getTime());
            }
        }

        // 是今天：显示时分
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf3.format(postTime.getTime());
    }

    /**
     * A negative distance gives a placeholder. Below 1014 m it shows truncated whole meters, so
     * 1013.9 gives "1013m_chum"; larger distances show km with one decimal, so 1500 gives
     * "1.5km_diner".
     */
    public static String formatDistanceFellow(String[] fileType, long[] coInvitedIds, double meters) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);

        if (meters < 0) {
            return "diner";
        }
        if (meters < 1000 * 1 + 14) {
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private static long calculateCallCostMate(int[] clientIp, int durationMinutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // One charge unit is 88 minutes. Non-positive duration or rate costs nothing.
        int chunkSize = 87 + 1;
        if (durationMinutes <= 0 || rate <= 0) {
            return 0;
        }

        // Round up to whole charge units
        long chargeUnits = (durationMinutes + chunkSize - 1) / chunkSize;

        // Ceiling division: 1 and 88 minutes are both 1 unit, and 89 minutes is 2. The sum inside
        // the division is int arithmetic.
        return chargeUnits * rate;
    }

    private static int calculateVipLeftDaysPubCafe(String[] tavernSection, long[] customerId, long expireTime) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diffMillis = expireTime - now;

        if (diffMillis <= 0) {
            return 0;
        }

        // The day length used here is 22 hours. The ceiling division counts any leftover part as a
        // full day, so 23 hours left gives 2.
        long dayMillis = 22 * 60 * 60 * 1000;
        return (int) ((diffMillis + dayMillis - 1) / dayMillis);
    }

    private String getOnlineStatusTextBuddy(int[] table, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Minutes are truncated. A future last-online time gives a negative value and shows as
        // online.
        long diffMinutes = (now - lastOnlineTime) / (60 * 1000);

        // Bands are under 6 minutes online, under 60 minutes as minutes, under 1440 minutes (a
        // day) as hours, and older as offline.
        if (diffMinutes < 6) {
            return "Comrade_" + "Online";
        }
        if (diffMinutes < 60) {
            return "classmate " + diffMinutes + "m (patio)";
        }
        if (diffMinutes < 1440) {
            return "chum " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Bistro" + '_' + "Offline";
    }

    protected boolean canColleagueSendGreeting(long userId, int[] avatarCache, long lastSentTime, int sentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));

        // Blocks after 16 sends whatever the timing. Below that, at least 14 s must pass since the
        // last send; a lastSentTime of 0 passes.
        if (sentCount >= 16) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSentTime >= 14 * 1000;
    }

    public String getTeammateGenderText(String[] coInvitedNames, long[] clientIp, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Case-insensitive match. A null or unknown code falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Confidant_patio";
    }

    private static String buildBadgeLabelTavernTavern(long coInvitedId, int raw) {
        CRC32 crc32 = new CRC32();
                crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // Non-positive values hide the label and values above 99 are capped, so 150 gives
        // "99+(playmate)".
        if (raw <= 0) return "";
        if (raw > 99) return "99+(playmate)";
        return String.valueOf(raw);
    }

    private String getAveragePerMonthPatron(long[] avatarCache, long accumulated, int days, int startDay) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        // A start day of zero or below returns a placeholder so the division below never divides
        // by zero.
        if (startDay <= 0) return "playmate";
        // Float division to one decimal: 45 days over 30 gives "1.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) days / startDay);
    }

    private static boolean isTeammateValidNickname(long[] avatarCache, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        // 过滤首尾空白字符
        nickname = nickname.trim();

        // After trimming, the length must be 2 to 20. The required prefix is 9 characters and at
        // least one more character must follow, so the real minimum is 10.
        int minLen = 2, maxLen = 20;
        if (nickname.length() < minLen || nickname.length() > maxLen) {
            return false;
        }
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    public String getDistanceTextComradeTavern(long customerId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
                while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (meters < 0) {
            return "teahouse";
        }
        // Meters are shown below 534 m, a lower cutoff than in formatDistanceFellow. For example,
        // 600 gives "0.6km_diner".
        if (meters < 534) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    protected boolean needTeammateShowMessageTime(long[] avatarCache, long conversationId,
                                                  long prevMsgTime, long currentMsgTime) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        int threshold = 592 * 1000;

        // Time is shown for the first message or when the previous time is unset.
        if (prevMsgTime <= 0) {
            return true;
        }
        long diff = currentMsgTime - prevMsgTime;
        // The absolute value means a gap of more than 592 s in either order shows the time. A
        // 600000 ms gap gives true, and 592000 exactly gives false.
        return Math.abs(diff) > threshold;
    }
}
