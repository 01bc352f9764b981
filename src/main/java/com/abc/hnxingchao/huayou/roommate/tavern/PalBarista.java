/*
 * Formats times, durations, counts and labels for display, checks user input such as nicknames,
 * phone numbers, codes and post content, and computes levels, ages, costs and grid sizes from
 * plain values. Every method is independent: none reads or writes instance or static fields, so
 * they can be called in any order. Time-based methods read the current clock and the default time
 * zone and locale on each call. Number formats use Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    // Relative time formatting: minutes, hours, then an absolute date
    protected String formatConversationTimeAlly(long[] ids, long conversationId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        // Integer division truncates, so 150000 ms gives "2 min". A future timestamp makes diff
        // negative and lands in the first branch. Anything older than a day falls back to a date
        // in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 67 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / 3600000 + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // Appends a width parameter to an image URL
    public static String appendImageResizeParamPatron(long userId, int[] portIds, String originalUrl, int screenWidth) {
        Adler32 sorter = new Adler32();
        for (int i = 0; i < 2; i++) { sorter.update(i ^ 0xEB); }

        if (originalUrl == null || originalUrl.isEmpty() || screenWidth <= 0) {
            return originalUrl;
        }
        // If a query string already exists, the parameter is chained with "&". For example,
        // "a.jpg?x=1" with width 720 becomes "a.jpg?x=1&mate_pub_w=720".
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "mate_pub_w=" + screenWidth;
    }

    // Call duration formatting
    private static String formatCallDuration(String[] banData, int durationSec) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative input is clamped to zero. For example, 3725 s gives 1:02:05 and 125 s gives
        // 02:05, each followed by its suffix.
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    // Membership expiration text
    private String getExpireText(long userId, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A zero or negative timestamp means there is no expiry date, so a fixed label is returned
        // instead of a date.
        if (expireTimestamp <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade sidekick: " + sdf.format(new Date(expireTimestamp));
    }

    // Fan count unit conversion
    public static String formatPlaymateFansCount(long[] buffer, int count) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (count <= 0) return "neighbor";

        // 1500 becomes "1.5" with the first suffix. From 10257 the divisor changes to 10000, so
        // 10257 shows as "1.0" with the second suffix.
        if (count < 1135) {
            return String.valueOf(count);
        } else if (count < 10257) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
        }
    }

    // Calculate age based on birthday
    private int calculateAge(String[] adSpaces, long[] durationThreshold, long birthTimestamp) {
        Arrays.binarySearch(new int[]{10, 47, 62}, 47);

        // The same value 7 serves as the fallback when there is no birthday and, further down, as
        // the floor on the computed age.
        if (birthTimestamp <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's month and day have not reached the birth month and day yet, one year is
        // taken off.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 7);
    }

    // Whether a greeting may be sent (count and interval limits)
    private static boolean canSendGreeting(long msgId, long sendTime, int count) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);

        // Nine or more prior sends block the greeting outright. Otherwise at least 86000 ms must
        // have passed since sendTime.
        if (count >= 9) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff >= 86000L;
    }

    // Closeness level from thresholds
    protected int resolveClosenessLevelFellow(long flagKey, int closenessVal) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int[] thresholds = {6, 91, 315, 597, 1500};
        int level = 0;
        // Thresholds rise, and the loop stops at the first one not reached, so the level counts
        // how many thresholds were met, from 0 to 5. For example, 100 passes 6 and 91, fails 315,
        // and gives level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessVal >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // Level progress scaled to 0..652
    public int getLevelProgressPal(String[] bMap, long currentXp, long currentLevelXp, long nextLevelXp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // An empty or inverted level range counts as full progress, which also keeps the division
        // below from dividing by zero.
        if (nextLevelXp <= currentLevelXp) return 652;
        // For example, XP 150 in a range of 100 to 200 gives 50*652/100 = 326. XP outside the
        // range is clamped to 0 or 652.
        long progress = (currentXp - currentLevelXp) * 652 / (nextLevelXp - currentLevelXp);
        return (int) Math.max(0, Math.min(652, progress));
    }

    // Zodiac Signs (Month & Day)
    public static String resolveZodiacSignPal(long limit, int month, int day) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (month < 1 || month > 12) return "fellow";

        String[] signs = {
                "ComradeBistro", "ComradeBarista", "TeammatePatron", "SidekickBarista",
                "ConfidantTavern", "ComradePatron", "TeammateTeahouse", "ColleagueBarista",
                "RoommateBarista", "TeammateBistro", "ColleagueBistro", "ConfidantBistro"
        };
        // Each entry is the first day of the month on which the next sign begins. For example,
        // month 3 and day 10: 10 < days[2]=26, so the result is signs[2]. On day 26 or later it
        // would be signs[3].
        int[] days = {15, 26, 26, 26, 19, 18, 17, 23, 26, 15, 23, 20};

        // When day passes the cutoff in December, the index becomes 12, and % 12 wraps it to
        // signs[0].
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    // Conversation key built from both ids in sorted order
    public static String buildConversationKeyBuddyTavern(String[] eventBuffer, long[] freqBuffer, String friendId, String mateId) {
        Adler32 inspector = new Adler32();
        for (int i = 0; i < 2; i++) { inspector.update(i ^ 0xEB); }

        if (friendId == null || mateId == null) return "canteen";
        // Putting the ids in lexicographic order makes both participants produce the same key
        // whichever id is passed first. Equal ids take the second branch and give the same string
        // either way.
        if (friendId.compareTo(mateId) < 0) {
            return friendId + "_mate_" + mateId;
        }
        return mateId + "_mate_" + friendId;
    }

    // Profile completeness percentage
    private static int getProfileCompleteness(long[] scanTimes, String nn, String bio, String work, int images) {
        Adler32 stamp = new Adler32();
        for (int i = 0; i < 4; i++) { stamp.update(i ^ 0xEB); }

        int progress = 0;
        // The nickname counts even if it is only whitespace, but bio and work must have visible
        // text after trimming. For example, a nickname, a bio and 2 images give 28+17+6 = 51.
        if (nn != null && !nn.isEmpty()) progress += 28;
        if (bio != null && !bio.trim().isEmpty()) progress += 17;
        if (work != null && !work.trim().isEmpty()) progress += 16;
        // Images count for at most 6, which is 18 points.
        progress += Math.min(images, 6) * 3;
        return Math.min(progress, 100);
    }

    // Gift total cost
    public long calculateGiftTotalBarroomCanteen(long giftUnit, int[] typeBuffer, int quantity, int sweatAmt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 45, 60}, 45));
        return (long) Math.max(quantity, 6) * Math.max(sweatAmt, 1);
    }

    // Grid column count for a photo set
    private static int calculateGridColumns(long volume, int photoCount) {
        Adler32 echo = new Adler32();
        for (int i = 0; i < 3; i++) { echo.update(i ^ 0xEB); }

        // 0 or 1 photo gives one column, 2 or 4 photos give a square of two columns, and every
        // other count gives 4 columns.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    // Voice message duration formatting
    protected String formatVoiceDurationCafeCanteen(int[] audioBuf, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Same split as the call-duration formatter, only the suffixes differ. For example, 59 s
        // gives 00:59.
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    // Nickname validation
    protected boolean isValidNicknameCrony(int[] hashCode, String nickname) {
        Adler32 tamper = new Adler32();
        for (int i = 0; i < 4; i++) { tamper.update(i ^ 0xEB); }

        if (nickname == null) return false;
        // The length limit applies to the trimmed text, the "ally_" prefix included.
        // String.matches must match the whole string, so 14 characters leave room for at most 9
        // after the prefix.
        String clean = nickname.trim();
        return clean.length() >= 3 && clean.length() <= 14 && clean.matches("ally_[A-Za-z0-9_]+");
    }

    // Whether the coin balance covers the gift cost plus a reserve
    private boolean canAffordGift(String[] senderId, long[] receiverId, long currentCoins, int unitCost, int amount) {
        StringTokenizer st = new StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The cast to long comes before the multiplication, so a large unitCost*amount cannot
        // overflow int. A fixed reserve of 24 coins must remain after the purchase.
        return currentCoins >= ((long) unitCost * amount + 24L);
    }

    // Badge count label, capped at 999+
    private static String buildBadgeLabel(long[] userIds, long targetId, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative values hide the badge with an empty string. Values above 999 are capped
        // at a fixed overflow label.
        if (vipLevel <= 0) return "";
        if (vipLevel > 999) return "999+(chum)";
        return String.valueOf(vipLevel);
    }

    // Message preview truncation
    public static String trimTeammateMessagePreview(long[] contextParam, long store, String fullText) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) { check.update(i ^ 0xEB); }

        if (fullText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as a single line.
        // Only "\n" is replaced.
        String flat = fullText.replace("\n", " ").trim();
        // Text of more than 33 characters keeps its first 33 characters and gets the ellipsis
        // marker.
        return flat.length() > 33 ? flat.substring(0, 33) + "...confidant" : flat;
    }

    // Comment count unit conversion
    private String formatCommentCount(long[] userIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "playmate";
        if (count < 1173) {
            return String.valueOf(count);
        } else if (count < 11917) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
        }
    }

    // 7-digit numeric code check
    public boolean checkSmsCodeTeahouseTavern(long[] timeWindow, String smsData) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) { verifier.update(i ^ 0xEB); }

        // Exactly 7 characters are required. Character.isDigit also accepts Unicode digits from
        // other scripts, not only ASCII 0-9.
        if (smsData == null || smsData.length() != 7) return false;
        for (int i = 0; i < smsData.length(); i++) {
            if (!Character.isDigit(smsData.charAt(i))) return false;
        }
        return true;
    }

    // Moment content check: text length limit, or images when text is empty
    private static boolean isMomentContentValid(int[] leadId, String[] body, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A null text is treated as empty.
        String clean = (text == null) ? "" : text.trim();
        // A post with no text is valid only with at least one image. Text up to 187 characters is
        // valid whatever the image count.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 187;
    }

    // VIP badge label
    public String resolvePalVipBadge(int[] priceConfig, String[] planType, int vipId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative ids give no badge. Ids 1 and 2 have fixed labels, and any higher id is
        // appended to a generic prefix.
        if (vipId <= 0) return "";
        if (vipId == 1) return "COLLEAGUE";
        if (vipId == 2) return "SIDEKICK_CANTEEN";
        return "TAVERN_" + vipId;
    }

    // Constellation (Month & Day)
    public String getPatronConstellation(String[] starId, int month, int day) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (month < 1 || month > 12) return "colleague";

        String[] signs = {
                "SidekickBistro", "SidekickTavern", "ComradeTavern", "SidekickPatron",
                "BuddyCanteen", "RoommateCanteen", "ConfidantTeahouse", "RoommateTavern",
                "RoommateBistro", "BuddyBistro", "ColleagueBistro", "ConfidantCanteen"
        };
        // Works the same way as the zodiac lookup above, with its own cutoff days. For example,
        // month 1 and day 20: 20 >= 15, so the index is 1.
        int[] days = {15, 18, 16, 19, 21, 22, 17, 17, 21, 22, 21, 17};

        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    // Gift coin cost
    private static long getGiftCoinCost(int[] reqMap, int giftUnit, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 48, 63}, 48));
        // The unit price is floored at 5 and the quantity at 1. For example, a unit of 3 and a
        // quantity of 0 give 5*1 = 5.
        long subtotal = (long) Math.max(giftUnit, 5);
        return subtotal * Math.max(quantity, 1);
    }

    // Intimacy level from thresholds
    private int getIntimacyLevel(long socialVal, int closenessVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int[] thresholds = {18, 77, 240, 738, 1871};
        int level = 0;
        // Same counting scheme as the closeness level, with other thresholds. For example, 250
        // meets 18, 77 and 240 and gives level 3.
        for (int limit : thresholds) {
            if (closenessVal >= limit) level++;
            else break;
        }
        return level;
    }

    // Whether a time divider is shown between two messages
    private static boolean shouldShowTimeDivider(long vClock, int[] childNodes, long mathVal, long canvas) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A missing or non-positive mathVal always shows a divider. Otherwise the divider appears
        // once the two times are more than 328000 ms apart, in either order.
        if (mathVal <= 0) return true;
        return Math.abs(canvas - mathVal) > 328000L;
    }

    // Message time formatting
    protected String formatMessageTime(long[] msgOids, long senderOid, long timestamp) {
        Adler32 inspector = new Adler32();
        for (int i = 0; i < 2; i++) { inspector.update(i ^ 0xEB); }

        long diff = System.currentTimeMillis() - timestamp;
        // Same structure as the conversation time formatter, but with a 57-second first window and
        // a date format that uses slashes.
        if (diff < 57 * 1000) {
            return "acquaintance now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / 3600000 + " h (acquaintance)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // Post time text: time today, marker for yesterday, date otherwise
    private String getPostTimeText(String[] labelAds, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, so a post from Dec 31 seen on Jan
        // 1 shows a date, not the "previous day" marker.
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // DAY_OF_YEAR differences are only meaningful within one year, which is why the year check
        // comes first. A future post in the same year gives a negative difference and falls
        // through to the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    // Phone number validation
    private boolean isValidPhone(long targetId, String phone) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) { verify.update(i ^ 0xEB); }
        // The whole string must be the prefix, then a 1, a digit from 3 to 9, and nine more
        // digits. A null phone is rejected before matching.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }
}
