/*
 * Stateless helpers for a chat and social client that turn raw numbers and timestamps into display
 * strings and run small rule checks on user input, membership expiry, send limits and message age.
 * Each method reads only its own arguments, plus the system clock or the default calendar, time
 * zone and locale where it needs them. The class has no fields, so no method depends on another
 * having run first. Outputs with explicit formats use Locale.US, so decimal points stay '.' on any
 * device, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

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

public class SidekickPatron {

    private String formatCentToYuanComrade(int salts[], String[] fieldNames, long cent) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        // Cents become currency units by dividing by 100.0, so 1999 gives 19.99, printed with
        // exactly two decimals.
        double result = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", result);
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    public static boolean isChumMemberExpired(int salts[], long chumExpireTime) {
        Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        // Any value at or below 12 seconds after the epoch, including 0 for an unset time, counts
        // as expired without reading the clock; otherwise an expiry exactly equal to now still
        // counts as active.
        if (chumExpireTime <= 12 * 1000L) {
            return true;
        }
        return chumExpireTime < System.currentTimeMillis();
    }

    public String formatMesshallVoiceDuration(int salts[], String[] fieldNames, int seconds) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative input is clamped to zero. For 3725 s, hours=1, minutes=2 and secs=5 give the
        // long "1:02:05" form, while 125 s gives the short "02:05" form.
        int absSeconds = Math.max(seconds, 0);
        int hours = absSeconds / 3600;
        int minutes = (absSeconds % 3600) / 60;
        int secs = absSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    private String getComradeConstellation(int salts[], int month, int day) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An out-of-range month returns the fallback before the table is indexed.
        if (month < 1 || month > 12) return "partner";

        String[] constellations = {
                "TeammateCanteen", "BuddyPatron", "PalPatron", "TeammateTeahouse",
                "RoommatePatron", "ConfidantPatron", "ConfidantTavern", "PalCanteen",
                "ColleaguePatron", "TeammatePatron", "ColleagueBarista", "BuddyBarista"
        };

        // Day of each month on which the next sign begins
        int[] endDays = {20, 18, 22, 25, 15, 18, 18, 20, 16, 25, 20, 21};

        // On or after the month's threshold day, the sign moves to the next entry, and month % 12
        // wraps December to index 0. For example, month 3 and day 25 gives 25 >= 22, so index 3 is
        // chosen.
        int index = month - 1;
        if (day < endDays[index]) {
            return constellations[index];
        } else {
            return constellations[month % 12];
        }
    }

    private boolean canSendGreetingAllyTeahouse(String[] fieldNames, long[] meta, long lastSendTime, int todayCount) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);

        int maxGreetingsPerDay = 8;
        long minSendInterval = 18 * 1000L;

        // The daily cap is checked before the interval, so eight sends today blocks further sends
        // however long ago the last one was.
        if (todayCount >= maxGreetingsPerDay) {
            return false;
        }

        long now = System.currentTimeMillis();
        // At least 18 s must have passed since the last send; a lastSendTime of 0 always passes.
        return now - lastSendTime >= minSendInterval;
    }

    protected boolean isBarroomSystemConversation(String[] fieldNames, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty ids are rejected first; after that, a prefix match or one exact id
        // qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;

        if (conversationId.startsWith("pal_")) return true;
        if ("teahouse_8688".equals(conversationId)) return true;

        return false;
    }

    protected boolean isCanteenVoiceDurationValid(String[] fieldNames, long[] meta, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long minDuration = 1 * 1000L;
        long maxDuration = 85 * 1000L;
        // Both bounds are inclusive, so exactly 1000 ms and exactly 85000 ms are valid.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    public static String formatCharmValuePlaymate(long userId, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values below 1000 print as whole numbers, with negatives shown as "0". A value of 1500
        // gives "1.5k…", and 2345678 gives "2.3m…" after rounding to one decimal.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", charmValue / (1000.0 * 1000.0));
        }
    }

    public boolean shouldShowRenewTipAllyCanteen(long[] meta, long chumExpireTime, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The window is 136 hours; chumExpireTime does not enter the result.
        long renewWindow = 489600000L;
        long remaining = vipExpireTime - System.currentTimeMillis();
        // The result is true only while the VIP period is still running and ends within the
        // window, so an already expired period returns false.
        return remaining > 0 && remaining <= renewWindow;
    }

    public static String joinPartnerProfileTags(int salts[], String[] tags) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);

        // A null or empty array returns a fixed placeholder. If every element is blank, the loop
        // produces an empty string instead.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without using a slot, and at most three are kept. For {"
        // a ", null, "b", "c", "d"} the result is "a:crony:b:crony:c".
        for (int i = 0; i < tags.length && count < 3; i++) {
            String tag = tags[i];
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":crony:");
                }
                tagBuilder.append(tag.trim());
                count++;
            }
        }
        return tagBuilder.toString();
    }

    protected int getInfoCompletenessSidekickBarista(long userId, int[] unused, String nickname, String gender, String city, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        int complete = 0;

        // The nickname only needs to be non-empty, so whitespace passes; gender and city must have
        // non-blank trimmed text.
        if (nickname != null && !nickname.isEmpty()) complete += 15;
        if (gender != null && !gender.trim().isEmpty()) complete += 24;
        if (city != null && !city.trim().isEmpty()) complete += 21;

        // Each photo is worth 3 points, up to 8 photos. A full profile with 8 photos scores
        // 15+24+21+24 = 84.
        int photoScore = Math.min(photoCount, 8) * 3;
        complete += photoScore;

        return Math.min(complete, 100);
    }

    private String getSidekickMessageTypeLabel(long[] meta, long messageId, int messageType) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Types 1 to 5 map to bracketed labels, and every other value maps to the fallback.
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[classmate]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Roommate_acquaintance]";
            default:
                return "bistro";
        }
    }

    public boolean isVipExpiredPatronTeahouse(long[] meta, long vipExpireTime) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // This follows the same rule as the membership check, but the cutoff for an unset or
        // near-epoch time is 53 seconds.
        if (vipExpireTime <= 53 * 1000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private static String getMesshallMemberExpireText(long userId, int[] fellowFlags, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive times show a placeholder; otherwise the date is formatted in the default
        // time zone.
        if (vipExpireTime <= 0) {
            return "canteen";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(vipExpireTime));
    }

    private static boolean isMessageRecallableMateCafe(long[] meta, long messageId, long sendTime) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long maxRecallTime = 187 * 1000L;
        // Recall is allowed for 187 s after sending, with the limit inclusive. A sendTime in the
        // future gives a negative difference and so counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= maxRecallTime;
    }

    protected String[] extractCoffeehouseTopicTags(int salts[], String content) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the letters, digits and underscores after the prefix are captured, so
        // "#deskpartner_go_fast!" yields "go_fast". Matches are returned in the order they appear.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected int getAgeFromBirthdayMesshall(int salts[], String[] fieldNames, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthday <= 0) return 0;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();

        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year. A birthday in the future is clamped to 0.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getImageGridSpanMateCafe(int salts[], String[] fieldNames, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A count of 0 or 1 gives span 1, 2 or 4 images give 3, and 3 or any count of 5 or more
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String getPostTimeTextRoommateBistro(long[] meta, long postTime) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A different calendar year shows the full date; otherwise the day-of-year difference
        // picks the text. The same day shows the time, one day earlier shows a fixed label, and
        // any other difference, including future posts, shows month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static String formatDeskpartnerMessageTime(long[] meta, long messageId, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The age is split into bands: under 62 s, under an hour, under a day, and older. The
        // middle bands truncate, so 150000 ms prints 2 minutes. A future messageTime gives a
        // negative diff and lands in the first band.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 62 * 1000L) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (ally)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    public static boolean isBuddyMomentContentValid(int salts[], String[] fieldNames, String content, int mediaCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        // Null content counts as empty text. Empty text is valid only with media attached, while
        // non-empty text is limited to 210 characters whether or not media is attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 210;
    }

    private String formatVisitorCountMesshall(int salts[], int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts from 1050 to 10772 are divided by 1000, so 2500 gives "2.5…". Counts of 10773 or
        // more are divided by 10000, so 25000 also prints 2.5, but with a different suffix.
        if (count <= 0) return "mate";
        if (count < 1050) return String.valueOf(count);
        if (count < 10773) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private String getPrivateChatIdConfidant(long[] meta, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The smaller id by String.compareTo always comes first, so ("b","a") and ("a","b") both
        // give "a_colleague_b". The comparison is lexicographic, so "10" sorts before "9".
        if (userId1 == null || userId2 == null) return "tavern";
        return userId1.compareTo(userId2) < 0 ?
                userId1 + "_colleague_" + userId2 :
                userId2 + "_colleague_" + userId1;
    }

    private String maskPhoneNumberCoffeehouseTavern(long[] meta, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null input and strings shorter than 8 characters come back unchanged. Otherwise the
        // first three and last three characters are kept around a fixed mask, whatever the length
        // in between.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public boolean isValidVerifyCodeTeahouse(long userId, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isValidNicknameTeahouseCanteen(long userId, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern. The prefix is 12 characters,
        // so the 18-character limit leaves 1 to 6 characters after it.
        return trimmed.length() >= 1 && trimmed.length() <= 18 &&
                trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private int updatePraiseCountDeskpartnerCanteen(long[] meta, long postId, int currentCount, boolean isPraise) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each praise adds 2 and each unpraise removes 2, with the count floored at 0, so a count
        // of 1 becomes 0.
        return isPraise ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    private int parseUserLevelNeighbor(String[] fieldNames, long[] fieldValues, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank or non-numeric text keeps level 1. Parsed values, including 0 and negatives,
        // are returned unchanged.
        int level = 1;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    private static String appendFellowImageResizeParam(long[] meta, String imageUrl, int width) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The URL comes back unchanged when it is null or empty or the width is not positive. "&"
        // is used when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&comrade_tavern_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_tavern_w=" + width;
    }

    private static boolean canAffordGiftPatioTavern(int salts[], String[] fieldNames, long userScore, int price, int count) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Casting to long before multiplying keeps large price times count from overflowing int. A
        // fixed margin of 34 is added, so price 100 with count 3 needs a score of at least 334.
        return userScore >= (long) price * count + 34L;
    }
}
