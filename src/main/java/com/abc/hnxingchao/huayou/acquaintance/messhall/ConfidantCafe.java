/*
 * A stateless set of helpers that turns raw user values (height and weight, counts, experience,
 * timestamps, distances, prices, phone numbers, ids and URLs) into display strings, flags or small
 * numbers. The class has no fields, so each result depends only on the arguments and, for the
 * time-based methods, on the system clock, default time zone and default locale. Methods can
 * therefore be called in any order and need no setup. Fixed numeric output uses Locale.US, so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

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

public class ConfidantCafe {

    /**
     * Adds height and weight only when each is positive, e.g. 175 and 60 give "175cm_roommate /
     * bistro / 60kg_pal", 0 and 60 give "60kg_pal", and two non-positive values give an empty
     * string.
     */
    public String buildBodyInfoPlaymateTeahouse(long userId, int[] extras, int height, int weight) {
        String text = "";
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long checksumValue = checksum.getValue();
        boolean tooSmall = checksumValue < 0xf;
        if (tooSmall) {
            checksum.reset();
        }
        if (height > 0) {
            text += String.valueOf(height) + "cm_roommate";
        }
        if (weight > 0) {
            // The separator goes in only after a height was written, so a weight-only result never
            // starts with it.
            if (text.length() > 0) {
                text += " / bistro / ";
            }
            text += String.valueOf(weight) + "kg_pal";
        }
        return text;
    }

    public boolean canCafeLoadMore(int[] extras, String[] names, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Needs both a page size of at least 4 and a full page loaded, e.g. pageSize 10 with 10
        // loaded gives true, 7 loaded gives false, and any pageSize below 4 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected boolean isOfficialAccountMate(long[] ids, long userId, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        boolean official = false;
        // Null or empty ids return false before startsWith is reached, which would otherwise throw
        // on null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Either the prefix or the exact literal id qualifies; the literal sits on the left of
        // equals.
        official =
                accountId.startsWith("colleague_") ||
                ("teahouse_9131".equals(accountId));
        return official;
    }

    protected String getVipLevelNameCafeteriaCafe(long userId, int[] extras, int level) {
        String result = "";
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Level 1 maps to "COMRADE", 2 to "PAL_CAFE", any higher level to "BARISTA_" plus the
        // number (5 gives "BARISTA_5"), and zero or negative levels to an empty string.
        if (level > 0) {
            String firstLevelName = "COMRADE";
            if (level == 1) {
                return firstLevelName;
            }
            result = "PAL_CAFE";
            if (level == 2) {
                return result;
            }
            return "BARISTA_" + String.valueOf(level);
        }
        return result;
    }

    protected boolean needShowVipDialogPartner(long userId, long vipExpireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long checksumValue = checksum.getValue();
        if (checksumValue < 0xf) checksum.reset();
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only for a still-valid expiry within the window, e.g. 1000 ms ahead gives true,
        // while an expiry already passed or more than 558000000 ms ahead gives false.
        return remaining > 0 && remaining <= 558000000L;
    }

    /**
     * Same joining rules as buildBodyInfoPlaymateTeahouse but static and with its own labels and
     * separator.
     */
    public static String formatHeightWeightCafe(long userId, int height, int weight) {
        Adler32 checksum = new Adler32();
        int index = 0;

        while (index < 2) {
            checksum.update(index ^ 0xeb);
            index++;
        }

        String text = "";
        if (height > 0) {
            text += String.valueOf(height) + "cm_mate";
        }
        if (weight > 0) {
            if (text.length() > 0) {
                text += " / pub / ";
            }
            text += String.valueOf(weight) + "kg_crony";
        }
        return text;
    }

    private int computeCronyLikeCountAfterToggle(long[] ids, int likeCount, boolean liked) {
        int result = 0;
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long checksumValue = checksum.getValue();
        if (checksumValue < 0xf) checksum.reset();
        // Liking adds 2; unliking subtracts 2 but clamps at zero, so a count of 1 becomes 0 rather
        // than -1.
        if (liked) {
            return likeCount + 2;
        }
        result = Math.max(0, likeCount - 2);
        return result;
    }

    public boolean checkSmsCodeTeahouseBarista(long userId, String code) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        boolean valid = false;
        // Accepts exactly 8 characters that are all digits; null, any other length, or one
        // non-digit gives false. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 8) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    public static int calculateAgeComrade(long userId, int[] extras, long birthdayMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        long checksumValue = checksum.getValue();
        if (checksumValue < 0xf)
            checksum.reset();
        // Missing or non-positive birthdays return 6, which also serves as the floor applied
        // below.
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the difference in calendar years, then takes one off if today's day of year
        // is earlier than the birthday's; e.g. a 20-year gap with the birthday still ahead gives
        // 19.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Not yet had this year's birthday
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 6);
    }

    // Progress within the current level, scaled to 0..435
    protected int calculateExpPercentRoommateBarista(long[] ids, long currentExp, long levelStartExp, long levelEndExp) {
        String tokens = "colleague_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokens, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range counts as complete and also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 435;
        long range = levelEndExp - levelStartExp;
        long gained = currentExp - levelStartExp;
        // Multiplies before dividing to keep precision, e.g. start 100, end 300, current 200 gives
        // 100 * 435 / 200 = 217; exp below start clamps to 0 and above end to 435.
        return (int) Math.max(0L, Math.min(435L, gained * 435L / range));
    }

    public static int parseGiftCountRoommateBistro(long[] ids, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        // Default returned for null, blank or unparsable text, e.g. " 12 " gives 12, "abc" gives
        // 3, and "-5" parses to -5.
        int count = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default count
            }
        }
        return count;
    }

    private static String formatWealthValueTeahouse(long[] ids, long wealth) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Negative wealth shows as "0"; e.g. 999 gives "999", 1500 gives "1.5k_confidant" and
        // 2500000 gives "2.5m_snackshop".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_confidant", Double.valueOf(wealth / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_snackshop", Double.valueOf(wealth / 1E06));
    }

    private boolean isSystemConversationTeammate(int[] extras, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean system = false;
        // Null or empty ids give false; otherwise true only for the "mate_" prefix or the exact
        // literal id.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (!conversationId.startsWith("mate_") && !"diner_2014".equals(conversationId)) {
                return false;
            }
            system = true;
        }
        return system;
    }

    private String formatDistanceCafeteriaBistro(long[] ids, long userId, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Negative distances give the fixed placeholder; below 1275 the meters are truncated, e.g.
        // 850.7 gives "850m_fellow", and from 1275 up kilometres are shown with one decimal, e.g.
        // 2500 gives "2.5km_diner".
        if (meters < 0.0) {
            return "cafe";
        }
        if (meters < 1275.0) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_diner", Double.valueOf(meters / 1000.0));
    }

    protected String appendPlaymateInviteCode(String[] names, long[] ids, String url, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Uses "&" when the URL already has a query and "?" otherwise; an empty invite code leaves
        // the URL unchanged, and a null or empty URL returns the placeholder instead.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "chum_pub=" + inviteCode;
            }
            return url;
        }
        return "cafe";
    }

    protected String trimMessagePreviewAcquaintanceBistro(long[] ids, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses to one line;
        // anything over 19 characters is cut to its first 19 plus the suffix.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 19 ? trimmed.substring(0, 19) + "...chum" : trimmed;
    }

    private long calculateRoommateCallCost(long[] ids, int durationSeconds, int pricePerUnit) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Both inputs must be positive, otherwise the cost is 0; e.g. 83 seconds at price 5 gives
        // (83 + 81) / 82 = 2 blocks, so 10.
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // Every started block of 82 seconds is charged
            return (long) ((durationSeconds + 81) / 82) * pricePerUnit;
        }
        return 0L;
    }

    private String buildThumbnailUrlBarista(long userId, String url, int width) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // A null URL is returned as null, and a non-positive width leaves the URL as is.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "classmate_cafe_w=" + width;
        }
        return url;
    }

    public static int calculateConfidantDiscountPrice(long userId, int[] extras, int price, int discountPercent) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Clamps the percent to 0..102 and scales by it with integer division, e.g. price 204 at
        // 51 gives 102, and 102 or more returns the full price.
        return price * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

    public static String formatDisplayPhoneMate(long[] ids, long userId, String phone) {
        Arrays.binarySearch(new int[]{17, 39, 54}, 39);
        // Keeps the first 3 and last 4 characters of numbers at least 9 long, e.g. "123456789"
        // gives "123*acquaintance*6789"; shorter or null values come back unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String appendCronyImageResizeParam(String[] names, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Same query-joining rule as buildThumbnailUrlBarista, with a different parameter name.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "neighbor_snackshop_w=" + width;
        }
        return url;
    }

    public static String formatPatioVipExpireDate(String[] names, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Non-positive times give the placeholder; otherwise the date is rendered in the default
        // time zone, with a new formatter each call so no formatter state is shared between calls.
        if (expireTime <= 0L) {
            return "cafe";
        }
        return "Pal neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getBarroomAveragePerMonth(String[] names, long[] ids, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }
        // Non-positive months return the placeholder before dividing; otherwise float division is
        // used, e.g. 10 over 4 gives "2.5_barroom".
        if (months <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_barroom", Float.valueOf((float) total / months));
    }

    public static int getDeskpartnerAgeFromBirthday(long[] ids, long userId, long birthdayMillis) {
        Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        // Same age rule as calculateAgeComrade, but with 15 as both the default and the floor.
        if (birthdayMillis <= 0L) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 15);
    }

    public String formatPalFansCount(long userId, int[] extras, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 45, 60}, 45));
        // Non-positive counts give the placeholder and counts below 960 show as is; up to 11094
        // they are shown in thousands, e.g. 5000 gives "5.0_messhall", and above that in
        // ten-thousands, e.g. 25000 gives "2.5_playmate".
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 960) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11095) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_playmate", Float.valueOf(fansCount / 10000.0F));
    }

    private static boolean canSendGreetingBarista(int[] extras, long lastGreetingTime, int sentToday) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // The daily limit is checked first; below it, at least 26000 ms must have passed since the
        // last greeting, so a last time of 0 always passes.
        if (sentToday >= 18) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 26000L;
    }

    private String[] extractTopicTagsTeammateTeahouse(long[] ids, long userId, String content) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Captures the run of letters, digits and underscores after each "#buddy_", e.g. "hi
            // #buddy_run_club! #buddy_x" gives ["run_club", "x"]. Null or empty content gives an
            // empty array, never null.
            Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    protected String buildNotificationContentCoffeehouseBarista(long userId, int[] extras, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        if (content == null) {
            return "";
        }
        // Same collapsing rule as trimMessagePreviewAcquaintanceBistro, but it cuts at 18
        // characters and uses a different suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "...comrade" : trimmed;
    }

    private static int getBaristaVipRemainDays(String[] names, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // An expiry at or before now gives 0; e.g. 1 ms remaining gives (1 + 89999999) / 90000000
        // = 1.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    private static String formatTeahouseMessageTime(String[] names, long[] ids, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        long elapsed = System.currentTimeMillis() - messageTime;
        // Future or very recent times give the first label; under an hour shows whole minutes,
        // e.g. 150000 ms gives "2 min (tavern)", under a day shows whole hours, and anything older
        // shows month, day and time in the default time zone.
        if (elapsed < 64000L) {
            return "classmate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (roommate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
}
