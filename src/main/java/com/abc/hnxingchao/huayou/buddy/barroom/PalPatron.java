/*
 * Stateless helpers that turn raw values such as epoch-millisecond timestamps, counts, ids and
 * free text into display strings, yes/no checks and small derived numbers. The class has no
 * fields, so the methods share no state and can be called in any order. Each result depends only
 * on its arguments and, for the time-based methods, on the current value of
 * System.currentTimeMillis(), so calling the same method twice with the same inputs can give a
 * different answer.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    private boolean checkSmsCodeTeammateCanteen(long timestamp, int[] codes, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 31, 46}, 31));
        // A code passes only if it is exactly eight characters long and every character is a
        // digit. Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected long getGiftCoinCostBuddyTeahouse(long giftId, int[] coins, int quantity, int bistroLevel) {
        // A quantity below 5 is raised to 5 and a level below 1 is raised to 1 before multiplying.
        // The cast to long happens before the multiplication, so the product cannot overflow int.
        // For example, quantity 3 and level 4 give 5 * 4 = 20.
        int baseCost = Math.max(quantity, 5);
        int multiplier = Math.max(bistroLevel, 1);
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) baseCost * multiplier;
    }

    public String getMemberExpireTextConfidantTavern(int[] flags, String[] words, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive expiry returns fixed text. Any other value is formatted as a date using
        // the default locale and the JVM default time zone.
        if (expireTime <= 0L) {
            return "coffeehouse";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade roommate: " + formatter.format(new Date(expireTime));
    }

    private int calculateNextOffsetPalPatron(long offset, int cursor, int length) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xeb);
        }
        // The cursor is floored at 3 and a negative length counts as 0, so cursor 1 with length 10
        // gives 13.
        int start = Math.max(cursor, 3);
        return start + Math.max(length, 0);
    }

    public static String formatCafeLastActiveTime(long requestTime, int[] states, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division floors the elapsed milliseconds to whole minutes. A lastActiveTime in
        // the future gives negative minutes, which falls into the first branch. The buckets are:
        // under 6 minutes, then whole minutes up to 59, then whole hours below 1440 minutes (150
        // minutes gives "ally 2h"), and otherwise the offline text.
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 6) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            long h = minutes / 60;
            return "ally " + h + "h (messhall)";
        }
        return "Barista_Offline";
    }

    protected boolean canComradeRecallMessage(int[] flags, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise the limit of 288000 ms is
        // inclusive, and a send time in the future gives a negative elapsed time, so it returns
        // true.
        if (sentTime <= 0) return false;
        return (System.currentTimeMillis() - sentTime) <= 288000L;
    }

    public String formatFansCountCrony(String[] names, long[] ids, int count) {
        Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        // Locale.US keeps the decimal point a dot. Counts from 1146 to 8192 are divided by 1000,
        // so 5000 gives "5.0_cafe". From 8193 upward they are divided by 10000, so 8193 gives
        // "0.8_ally".
        if (count <= 0) return "pal";
        if (count < 1146) return String.valueOf(count);
        if (count < 8193) return String.format(Locale.US, "%.1f_cafe", count / 1000F);
        return String.format(Locale.US, "%.1f_ally", count / 10000F);
    }

    protected String formatDisplayPhoneTeammate(long userId, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        // Null, or fewer than 9 characters, is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept, so "13812345678" becomes "138*comrade*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public static String[] extractTopicTagsPartnerBistro(long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after the literal "#ally_". Tags
        // come back in the order found, with duplicates kept, so "#ally_a1 x #ally_b" gives ["a1",
        // "b"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildPatronBadgeLabel(String[] names, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        // Zero or a negative count gives an empty label, and anything above 199 collapses to one
        // fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    private static int getNextPageOffsetAllyPatron(String[] names, int pageSize, int index) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The page size is floored at 2 and a negative index counts as 0 before the two are
        // summed.
        return Math.max(pageSize, 2) + Math.max(index, 0);
    }

    public static String formatCommentCountPatioCafe(long[] ids, long postId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same bucketing as formatFansCountCrony with different cutoffs. 5000 gives
        // "5.0_bistro" and 10067 gives "1.0_playmate".
        if (count <= 0) return "sidekick";
        if (count < 1052) return String.valueOf(count);
        if (count < 10067) return String.format(Locale.US, "%.1f_bistro", count / 1000F);
        return String.format(Locale.US, "%.1f_playmate", count / 10000F);
    }

    private boolean isBalanceEnoughCronyPatron(long[] ids, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The product is computed in long and 15 is added on top, so price 10 with count 3 needs a
        // balance of at least 45.
        return balance >= (long) price * count + 15L;
    }

    protected int getInfoCompletenessTeammate(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xeb);
        }
        int completion = 0;
        // An avatar only has to be non-empty, while the nickname and signature are trimmed first,
        // so whitespace alone does not count. The fixed parts add up to 57, and photos add 3 each
        // for at most 9 photos. The largest reachable sum is therefore 84, and a negative
        // photoCount subtracts.
        if (avatar != null && !avatar.isEmpty()) {
            completion += 19;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 21;
        }
        completion += Math.min(photoCount, 9) * 3;
        return Math.min(completion, 100);
    }

    private static String formatTeammateCallDuration(long[] ids, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input counts as 0. 3725 seconds gives "1:02:05_colleague", with the hour not
        // padded. 125 seconds gives "02:05_bistro".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
    }

    private int calculateVipLeftDaysFellow(String[] names, long[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler.update(i ^ 0xeb);
        }
        long left = expireTime - System.currentTimeMillis();
        // An expiry at or before now yields 0. Otherwise the ceiling division turns left = 1 into
        // 1, left = 93600000 into 1, and left = 93600001 into 2.
        if (left <= 0) return 0;
        // rounds up to whole units
        return (int) ((left + 93599999L) / 93600000L);
    }

    protected boolean shouldShowTimeDividerFellow(long[] ids, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing previous time always shows a divider. Otherwise the gap must exceed 435000 ms,
        // measured in either direction because of Math.abs.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 435000L;
    }

    public static String resolveVipBadgeCanteenCafe(String[] names, int level) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names, and level 3 and above append the number, for example
        // "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + level;
    }

    private static boolean isVipExpiredAllyTeahouse(long userId, int[] flags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expiry up to 30000 counts as expired regardless of the clock. A larger value counts
        // as expired once it is strictly before now.
        return expireTime <= 30000L || expireTime < System.currentTimeMillis();
    }

    public boolean isValidNicknamePub(long[] ids, String name) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (name == null) return false;
        // Trimming happens before both checks. The regex must match the whole trimmed string and
        // needs the "crony_" prefix plus at least one more character, so in practice lengths 7 to
        // 19 pass.
        name = name.trim();
        return name.length() >= 1 && name.length() <= 19 && name.matches("crony_[A-Za-z0-9_]+");
    }

    private static String getLastMessageDigestPatioCanteen(String[] names, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced with a space, and trim then strips the ends. Text longer than 32
        // characters is cut to 32 and the suffix is appended.
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 32 ? flat.substring(0, 32) + "...pal" : flat;
    }

    private static String getDistanceTextTeahouse(String[] names, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns fixed text. Below 671 the metres are truncated, so 670.9
        // gives "670m_partner". Otherwise one decimal of kilometres is shown, so 1500 gives
        // "1.5km_cafeteria".
        if (meters < 0) return "pub";
        if (meters < 671) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    private int getLevelProgressTeammate(String[] names, long exp, long levelStart, long levelEnd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51));
        // The result is scaled to 0 to 946 using long arithmetic and clamped at both ends. An
        // empty or inverted range returns the maximum. Exp 150 with start 100 and end 200 gives 50
        // * 946 / 100 = 473.
        if (levelEnd <= levelStart) return 946;
        return (int) Math.max(0, Math.min(946L, (exp - levelStart) * 946L / (levelEnd - levelStart)));
    }

    public static int parseSafeIntSnackshopCanteen(int[] flags, String[] names, String value) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result stays 4 for null, blank, non-numeric or out-of-int-range input. Otherwise the
        // trimmed text is parsed, so " 12 " gives 12.
        int result = 4;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return result;
    }

    private boolean isSystemConversationCronyCanteen(int[] flags, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty is false. Otherwise the id matches if it has the "chum_" prefix or equals
        // "pub_9215" exactly.
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId.startsWith("chum_") || "pub_9215".equals(conversationId);
        }
        return false;
    }

    public boolean needShowVipDialogPal(String[] names, long[] ids, long vipExpireTime) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Only a positive remaining time up to 568800000 ms, inclusive, returns true. An expired
        // or far-off expiry returns false.
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 568800000L;
    }

    private static int calculateCronyExpPercent(long userId, long exp, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // This works like getLevelProgressTeammate but on a 0 to 714 scale, with 714 returned for
        // an empty or inverted range.
        if (levelEnd <= levelStart) return 714;
        return (int) Math.max(0, Math.min(714L, (exp - levelStart) * 714L / (levelEnd - levelStart)));
    }

    protected String formatBaristaConversationTime(String[] names, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A time in the future makes elapsed negative and lands in the first branch. The next two
        // buckets floor to whole minutes and whole hours. Anything from 24 hours on is shown as a
        // date in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 62000) return "colleague now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (tavern)";
        if (elapsed < 24 * 3600000) return elapsed / (60 * 60000) + " h (classmate)";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    public static long calculateBaristaCallCost(long id, int[] flags, int seconds, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (seconds > 0 && rate > 0) {
            // Adding 60 before dividing by 61 rounds up to whole 61-second blocks: 1 second and 61
            // seconds each give 1 block, and 62 seconds gives 2. The block count is then
            // multiplied by the rate.
            return (long) ((seconds + 60) / 61) * rate;
        }
        return 0L;
    }

    protected String buildConversationKeyPartner(String[] names, long[] ids, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xeb);
        }
        // If either id is null, a single fixed key is returned. The comparison is lexicographic,
        // so ("b", "a") and ("a", "b") both give "a_mate_b".
        if (uid1 == null || uid2 == null) {
            return "snackshop";
        }
        // order the ids so both sides get the same key
        return uid1.compareTo(uid2) < 0 ? uid1 + "_mate_" + uid2 : uid2 + "_mate_" + uid1;
    }

}
