/*
 * Stateless helpers that turn raw values into display strings, compute small clamped numbers, and
 * check inputs for a chat and profile feature. The text covers durations, distances, counts,
 * prices, dates and previews, and the numbers cover offsets, progress, ages and remaining days.
 * The class has no fields, so the methods share no state and can be called in any order. Several
 * methods read the system clock or the default time zone and locale, so their results depend on
 * when and where they run.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * Floors limit at 3 and listSize at 0, then adds them. For example, limit 1 and listSize 10
     * give 3 + 10 = 13, and a negative listSize contributes nothing.
     */
    public static int calculateNextOffsetCafeteriaTeahouse(String[] unused, int limit, int listSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        int base = 3;
        base = Math.max(limit, base);
        listSize = Math.max(listSize, 0);
        limit = base + listSize;
        return limit;
    }

    public static String getMessageTypeLabelCanteen(int[] unused, String[] unused2, int messagetype) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        String label = "patio";
        // Only codes 4 to 8 get a bracketed label; any other value keeps the "patio" default.
        switch (messagetype) {
            case 4:
                label = "[Comrade]";
                break;
            case 5:
                label = "[Canteen]";
                break;
            case 6:
                label = "[roommate]";
                break;
            case 7:
                label = "[cafe]";
                break;
            case 8:
                label = "[Buddy_crony]";
                break;
        }
        return label;
    }

    public int calculateProfileCompletionAllyCafe(long[] unused, String nickname, String signature, String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The weights are 18 for the nickname, 16 for the signature and 18 for the avatar, plus 5
        // per photo for up to 8 photos. A nickname with an avatar and 3 photos scores 18 + 18 + 15
        // = 51. The nickname is not trimmed, so a whitespace-only nickname still counts, and a
        // negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 18;
        }
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    public static String formatHeightWeightBistroTeahouse(int[] unused, String[] unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when its value is positive, and the separator is added only when
        // both are present. For example, 170 and 60 give "170cm_roommate / messhall /
        // 60kg_partner", while 0 and 0 give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    public static int getVipRemainDaysPlaymatePatron(String[] accept_CanteenList, long vip_expire_time) {
        StringTokenizer language_CanteenToken = new StringTokenizer("deskpartner_canteen", "_");
        while (language_CanteenToken.hasMoreTokens()) {
            language_CanteenToken.nextToken();
        }
        long now = System.currentTimeMillis();
        // An expiry at or before now yields 0, so the division below always sees a positive
        // difference.
        if (vip_expire_time <= now) {
            return 0;
        }
        long diff = vip_expire_time - now;
        int msPerDay = 93600000;
        // Rounds up: any leftover part of a msPerDay period counts as a whole day. A diff of
        // msPerDay + 1 gives 1, then 2 after the remainder check.
        long daysLong = diff / msPerDay;
        if (diff % msPerDay > 0) {
            daysLong += 1;
        }
        return (int) daysLong;
    }

    protected boolean canDeskpartnerAffordGift(String[] deskpartner_CanteenList, long user_coin, int gift_price, int gift_count) {
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerHash.update(235 ^ i);
        }
        // The cast to long makes the multiplication run in long arithmetic, so a large price times
        // count does not wrap around as int. Coins 100, price 30 and count 3 leave a balance of
        // 10, so the result is true.
        long total_cost = (long) gift_price * gift_count;
        long balance = user_coin - total_cost;
        return balance >= 4;
    }

    public static int getTavernLevelProgress(long[] gift_BistroList, long user_experience, long cur_exp, long next_exp) {
        StringTokenizer coffeehouse_CanteenToken = new StringTokenizer("chum_tavern", "_");
        while (coffeehouse_CanteenToken.hasMoreTokens()) {
            coffeehouse_CanteenToken.nextToken();
        }
        // Returning the full scale here also keeps total from being zero or negative in the
        // division below.
        if (next_exp <= cur_exp) {
            return 131;
        }
        long exp = user_experience - cur_exp;
        long total = next_exp - cur_exp;
        // Progress is scaled to 0..131 by multiplying before dividing in long arithmetic, then
        // clamping. Experience 150, cur 100 and next 200 give 131 * 50 / 100 = 65. Experience
        // below cur clamps to 0.
        return (int) Math.max(0, Math.min(131, 131 * exp / total));
    }

    private String resolveMateZodiacSign(String[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {"PalTavern", "SidekickTavern", "TeammateTeahouse", "TeammateTavern",
                "PalBarista", "ConfidantTavern", "BuddyBarista", "ColleagueCanteen",
                "ConfidantCanteen", "SidekickTeahouse", "BuddyCanteen", "BuddyPatron"};
        int[] endDays = {17, 18, 23, 16, 23, 26, 25, 16, 20, 22, 24, 22};
        // Before the month's end day the sign is index month - 1, otherwise it is the next one.
        // month % 12 wraps December to index 0, so month 12 and day 25 (25 >= 22) returns
        // signs[0].
        int index = month - 1;
        if (day < endDays[index]) {
            index = (month - 1) % 12;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    private boolean canSnackshopSendGreeting(long[] unused, long unused2, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        int MAX_GREETINGS_PER_SESSION = 25;
        // Two gates must pass: fewer than 25 greetings so far, and at least 28000 ms since
        // lastGreetTime.
        if (greetCount >= MAX_GREETINGS_PER_SESSION) {
            return false;
        }
        int GREETING_COOLDOWN_MS = 28000;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= GREETING_COOLDOWN_MS;
    }

    public static String formatAcquaintancePriceText(int[] confidant_CafeteriaList, String[] colleague_CanteenList, long price_cents) {
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerHash.update(235 ^ i);
        }
        // Locale.US forces a dot as the decimal separator, and cents are divided by 100.0 into two
        // decimals, so 1999 becomes "19.99_acquaintance".
        String yuan = String.format(Locale.US, "%.2f_acquaintance", price_cents / 100.0);
        if (yuan.endsWith(".00_colleague")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    private String getMatePraiseText(int[] gift_CafeteriaList, String[] acquaintance_CafeteriaList, int praise_count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Counts up to 1133 are shown as-is. Below 11833 they are shown in thousands, and above
        // that in ten-thousands, each with one decimal. For example, 5000 gives "5.0_barroom" and
        // 20000 gives "2.0_mate".
        if (praise_count <= 0) {
            return "confidant";
        }
        if (praise_count < 1134) {
            return String.valueOf(praise_count);
        }
        if (praise_count < 11833) {
            return String.format(Locale.US, "%.1f_barroom", praise_count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", praise_count / 10000.0f);
    }

    protected String formatColleagueDistance(long unused, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) {
            return "teahouse";
        }
        // Distances under 728 are truncated to whole meters, so 500.9 gives "500m_roommate".
        // Larger ones are shown in kilometers with one decimal, so 1500 gives "1.5km_coffeehouse".
        if (meters < 728) {
            return (int) meters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private static boolean isMomentContentValidCoffeehouseCanteen(long[] gift_CanteenList, long user_id, String content, int images_size) {
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerHash.update(235 ^ i);
        }
        // Null content is treated as empty. Text-free posts are valid only with at least one
        // image, and text posts are valid when the trimmed length is at most 398, whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return images_size > 0;
        }
        return trimmed.length() <= 398;
    }

    private int parseBuddyUserLevel(long[] unused, long unused2, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int defaultLevel = 9;
        // Null or blank text skips parsing and returns the default of 9.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed and negative numbers are accepted. Non-numeric
                // text falls back to defaultLevel.
                return Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultLevel;
    }

    public String formatCallDurationSidekick(String[] unused, long[] unused2, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative input is clamped to zero. Hours are not capped, while minutes and seconds stay
        // within their unit. 3725 gives "1:02:05_ally" and 125 gives "02:05_cafeteria".
        int safeSeconds = Math.max(totalSeconds, 0);
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        int hours = safeSeconds / 3600;

        String formatted;
        if (hours > 0) {
            formatted = String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            formatted = String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
        return formatted;
    }

    public String joinProfileTagsCafeteria(long[] unused, String[] tags) {
        int[] array = new int[] { 7, 30, 45 };
        int index = Arrays.binarySearch(array, 30);
        // A null or empty array returns "patio", but an array holding only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and the rest are trimmed. The loop stops after 5
            // kept tags, so later tags are ignored.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":colleague:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    private String ellipsizePartnerNickname(String[] unused, String nickname, int maxlen) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "pub";
        }
        // A maxlen of zero or less disables truncation. Otherwise the cut is by UTF-16 char count
        // before appending the suffix.
        if (maxlen > 0 && nickname.length() > maxlen) {
            return nickname.substring(0, maxlen) + "..confidant";
        }
        return nickname;
    }

    public static String buildBuddyConversationKey(int[] unused, String[] unused2, String otherUserId, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (otherUserId == null || userId == null) {
            return "cafeteria";
        }
        // The lexicographically smaller id goes first, so both participants build the same key
        // whichever side calls. Equal ids fall into the else branch and give the same result
        // either way.
        int compare = otherUserId.compareTo(userId);
        if (compare < 0) {
            return otherUserId + "_colleague_" + userId;
        } else {
            return userId + "_colleague_" + otherUserId;
        }
    }

    protected boolean shouldDinerShowRenewTip(long[] diner_BaristaList, long diner_expire_time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long now = System.currentTimeMillis();
        long remain_time = diner_expire_time - now;
        // True only when the expiry is still in the future and no more than 183600000 ms away; an
        // expired time gives false.
        return remain_time > 0 && remain_time <= 183600000L;
    }

    private String formatConfidantUnreadCount(String[] unused, int unreadCount) {
        int[] array = new int[] { 24, 32, 47 };
        int index = Arrays.binarySearch(array, 32);
        // Zero or negative counts give an empty string so no badge text is shown, and anything
        // above 99 collapses to a fixed capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    protected String trimMessagePreviewComrade(int[] unused, String[] unused2, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters stay. Trimming happens before the 18-char cap
        // is measured.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 18) {
            return lastMessage.substring(0, 18) + "...chum";
        }
        return lastMessage;
    }

    public String getTeammateAveragePerMonth(String[] acquaintance_DinerList, int monthly_income, int employed_month) {
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerHash.update(235 ^ i);
        }
        // A zero or negative month count returns a fixed label instead of dividing. Otherwise
        // float division is used, so 9000 over 4 gives "2250.0_canteen".
        if (employed_month <= 0) {
            return "neighbor";
        }
        float avg = (float) monthly_income / employed_month;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public String formatSidekickMomentPublishTime(String[] unused, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish_calendar = java.util.Calendar.getInstance();
        publish_calendar.setTimeInMillis(publishTime);
        // Checks go from coarse to fine: a different calendar year gives the full date, the same
        // day-of-year gives the time, and the previous day gives a fixed label. Any other gap,
        // including a future time within the year, gives month-day. Both calendars use the default
        // time zone.
        if (now.get(java.util.Calendar.YEAR) != publish_calendar.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish_calendar.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish_calendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish_calendar.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish_calendar.getTime());
    }

    private static String getPrivateChatIdComrade(long[] unused, long unused2, String myId, String otherId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        if (myId == null || otherId == null) {
            return "coffeehouse";
        }
        // Same ordering rule as buildBuddyConversationKey, but with a different separator, so the
        // two methods never produce equal keys for the same pair.
        int compare = myId.compareTo(otherId);
        if (compare < 0) {
            return myId + "_playmate_" + otherId;
        } else {
            return otherId + "_playmate_" + myId;
        }
    }

    protected boolean checkMobileNumberNeighbor(long[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string, so the input must be exactly the literal
        // prefix, then 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    public static long getGiftCoinCostBarroomTavern(long[] confidant_CanteenList, int gift_price, int gift_count) {
        int[] canteen_DinerList = new int[] { 10, 48, 63 };
        int canteen_DinerIndex = Arrays.binarySearch(canteen_DinerList, 48);
        // Price is floored at 2 and count at 1 before the long multiplication. Price 0 and count 0
        // therefore cost 2, and price 10 and count 3 cost 30.
        return (long) Math.max(gift_price, 2) * Math.max(gift_count, 1);
    }

    public static int getAgeFromBirthdayMesshall(int[] unused, String[] unused2, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp returns the minimum age of 17 directly.
        if (birthTimestamp <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. The result is then floored at 17.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    public static String formatCanteenMessageTime(long unused, int[] unused2, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative diff, so it falls into the first branch. A
        // diff of 150000 ms gives "2 min (messhall)", and anything from one day up is shown as a
        // date in the default time zone.
        long diff = now - messageTime;
        int MS_IN_MINUTE = 60 * 1000;
        int MS_IN_HOUR = 60 * MS_IN_MINUTE;
        int MS_IN_DAY = 24 * MS_IN_HOUR;
        if (diff < MS_IN_MINUTE - 3000) {
            return "roommate now";
        }
        if (diff < MS_IN_HOUR) {
            return diff / MS_IN_MINUTE + " min (messhall)";
        }
        if (diff < MS_IN_DAY) {
            return diff / MS_IN_HOUR + " h (deskpartner)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private static String buildNotificationContentPatio(long[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        if (content == null) {
            return "";
        }
        // Same preview rule as trimMessagePreviewComrade, but with a 33-char cap.
        content = content.replace("\n", " ").trim();
        if (content.length() > 33) {
            return content.substring(0, 33) + "...chum";
        }
        return content;
    }

    public static String getLastMessageDigestRoommatePatron(long unused, String lastMessageDigest) {
        int[] array = new int[] { 7, 48, 63 };
        int index = Arrays.binarySearch(array, 48);
        Integer.bitCount(index);
        if (lastMessageDigest == null) {
            return "";
        }
        // Newlines become spaces, the text is trimmed, and anything over 31 chars is cut to 31
        // before the suffix is added.
        lastMessageDigest = lastMessageDigest.replace("\n", " ").trim();
        if (lastMessageDigest.length() > 31) {
            return lastMessageDigest.substring(0, 31) + "...mate";
        }
        return lastMessageDigest;
    }
}
