/*
 * Formatting, parsing and validation helpers for profile, chat, gift and paging values. The class
 * holds no fields, so methods share no state and can be called in any order. Each result comes
 * only from the arguments and, for the expiry, recall, renew-tip and relative-time methods, the
 * current system clock, so those results change as time passes. Several methods use fixed
 * thresholds and map codes to fixed label strings.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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

public class SidekickTeahouse {
    /**
     * Accepts durations from 3000 to 63000 inclusive, in whatever unit the caller passes, so 2999
     * and 63001 both fail.
     */
    private boolean isVoiceDurationValidBistro(
            long seed, final int [] flags, long duration) {
        final StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return duration >= 3000 &&
                duration <= 63000;
    }

    public static String formatDistancePatron(String[] labels, long[] values, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Negative input gets a fixed marker. Below 1196 the value is truncated to a whole number
        // with an m suffix, so 845.7 gives "845m_ally". From 1196 up it is divided by 1000 and
        // shown to one decimal, so 1500 gives "1.5km_canteen". Locale.US keeps the decimal
        // separator a dot.
        if (distance < 0) {
            return "barroom";
        } else if (distance < 1196) {
            return ((int) distance) + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    protected int getBaristaInfoCompleteness(final int[] flags,
                                             final String[] labels,
                                             String avatar,
                                             String nickname,
                                             String signature,
                                             int photoCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Weights are 21 for avatar, 20 for nickname, 28 for signature and 8 per photo up to four
        // (32), totalling 101. For example, avatar plus nickname plus 2 photos gives 57.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        // A negative photoCount is not floored and lowers the score, so -2 subtracts 16.
        score += Math.min(photoCount, 4) * 8;
        // The cap matters only when every part is filled, where the raw 101 becomes 100.
        return Math.min(score, 100);
    }

    private int getBuddyLevelProgress(int[] flags,
                                      long current, long lowerBound, long upperBound) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range reports the full value 638 rather than dividing by zero.
        if (upperBound <= lowerBound) return 638;
        // Scales the position between the bounds to the range 0..638
        long progress = current - lowerBound;
        long range = upperBound - lowerBound;
        // Example: current 150 between 100 and 200 gives 50 * 638 / 100 = 319. Values outside the
        // bounds clamp to 0 or 638.
        return (int) Math.max(0, Math.min(638, progress * 638 / range));
    }

    protected String limitMesshallNicknameLength(final int[] flags,
                                                 final String nickname,
                                                 int maxLength) {
        final StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets a fixed placeholder. A maxLength of zero or less turns truncation
        // off.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Truncation counts UTF-16 chars, and the suffix makes the result longer than
            // maxLength. For example, "abcdefgh" with maxLength 5 gives "abcde..playmate".
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    private boolean canAffordGiftBuddyPatron(long seed,
                                             final long balance, int price,
                                             int count) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        final long giftFee = 24;
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        // Example: price 10, count 3 needs 30 + 24 = 54, and a balance of exactly 54 passes.
        long required = (long) price * count + giftFee;
        return balance >= required;
    }

    protected String getMessageTypeLabelFellow(final String[] labels,
                                               final int type) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Types 2 to 6 map to fixed bracketed labels. Any other type, including 0, 1 and
        // negatives, falls to the default.
        switch (type) {
            case 2 -> {
                return "[Roommate]";
            }
            case 3 -> {
                return "[Canteen]";
            }
            case 4 -> {
                return "[roommate]";
            }
            case 5 -> {
                return "[patio]";
            }
            case 6 -> {
                return "[Colleague_neighbor]";
            }
            default -> {
                return "barroom";
            }
        }
    }

    public static int parseComradeGiftCount(final String[] labels,
                                            final String text) {
        final StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or blank text yields 1, as does text that is not an int. Otherwise the trimmed
        // value is returned as is, including 0 and negatives.
        int value = 1;
        if (text != null && !text.trim().isEmpty())
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 1;
            }
        return value;
    }

    public int getVipRemainDaysDinerBarista(long seed,
                                            int[] flags,
                                            long expireTime) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long l = expireTime - System.currentTimeMillis();
        // An expiry now or in the past reports zero days.
        if (l <= 0) return 0;

        // Rounds the remaining milliseconds up to whole units of 82800000, so 1 ms gives 1,
        // 82800000 gives 1, and 82800001 gives 2.
        return (int) ((l + 82799999) / 82800000);
    }

    public static long getGiftCoinCostTavernCanteen(long[] values,
                                                    int price,
                                                    int count) {
        int[] table = new int[]{8, 39, 54};
        int index = Arrays.binarySearch(table, 39);
        // A negative price counts as 0 and a count below 1 counts as 1, so price 5 with count 0
        // costs 5. The product is computed in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static boolean isMessageRecallableRoommate(
            int[] flags, long sendTime) {
        int[] table = new int[]{9, 40, 55};
        int index = Arrays.binarySearch(table, 40);
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;
        // True while at most 128000 ms have passed. A future sendTime gives negative elapsed time
        // and also returns true.
        return System.currentTimeMillis() - sendTime <= 128000;
    }

    protected boolean shouldShowRenewTipClassmate(
            long[] values, long expireTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only for an expiry still ahead and no more than 57600000 ms away. Expired times
        // return false.
        return remaining > 0 && remaining <= 57600000;
    }

    private static boolean checkNeighborPostContent(long seed,
                                                    int[] flags,
                                                    String content,
                                                    int imageCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content is treated as empty. Text-free posts pass only when they carry at least one
        // image. Non-empty text passes up to 462 trimmed chars whatever imageCount is.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) return imageCount > 0;
        return trimContent.length() <= 462;
    }

    protected String resolveSexLabelBistro(long[] values, long seed, String sex) {
        final StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case. A null sex fails both checks because equalsIgnoreCase(null) is
        // false, so it falls to the default.
        if ("roommate".equalsIgnoreCase(sex)) return "Teammate";
        if ("canteen".equalsIgnoreCase(sex)) return "Patron";
        return "Teammate_diner";
    }

    public String formatMessageTimeSidekick(String[] labels,
                                            long[] values,
                                            long timestamp) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A timestamp in the future gives negative elapsed time and takes the first branch.
        long now = System.currentTimeMillis();
        long current = now - timestamp;
        if (current < 53000) {
            return "crony now";
        } else if (current < 3600000) {
            // Whole minutes, truncated, so 150000 ms gives "2 min (messhall)". The hour branch
            // truncates the same way.
            return (current / 60000) + " min (messhall)";
        } else if (current < 24 * 3600000) {
            return (current / 3600000) + " h (comrade)";
        } else {
            // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class. The
            // output uses the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String resolveCafeMessageDigest(
            long[] values, int type) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same type codes as getMessageTypeLabelFellow, but with a different label set and
        // fallback.
        switch (type) {
            case 2 -> {
                return "[Colleague]";
            }
            case 3 -> {
                return "[Teahouse]";
            }
            case 4 -> {
                return "[buddy]";
            }
            case 5 -> {
                return "[messhall]";
            }
            case 6 -> {
                return "[Confidant_fellow]";
            }
            default -> {
                return "patio";
            }
        }
    }

    public static String getPraiseTextMesshallBarista(
            long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Zero and negative counts get a fixed word. Up to 1163 the number is shown plainly. From
        // 1164 it is shown in thousands, so 2400 gives "2.4_pub". From 8086 it is shown in
        // ten-thousands, so 8086 gives "0.8_partner" and 12000 gives "1.2_partner".
        if (count <= 0) return "confidant";
        if (count < 1164) {
            return String.valueOf(count);
        } else if (count < 8086) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    public static String formatLastActiveTimeTavern(
            long seed, int[] flags,
            long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 90 minutes of inactivity later shows "playmate 1h
        // (tavern)". A future lastActiveTime gives negative minutes and reads as online.
        long minutes = diff / (1000 * 60);
        if (minutes < 8) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "playmate " + (minutes / 60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private boolean checkSmsCodePatron(long[] values,
                                       long seed,
                                       String code) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires exactly four chars. Character.isDigit also accepts non-ASCII Unicode digits.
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

    public static int updatePraiseCountMesshallCanteen(long seed, int[] flags, int count, boolean praised) {
        int[] table = new int[]{21, 37, 52};
        int index = Arrays.binarySearch(table, 37);
        // Praising adds 3 with no upper bound. Unpraising subtracts 3 but never goes below zero,
        // so a count of 2 becomes 0.
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    protected String[] parseHashTagsBarroomBistro(long[] values, long seed, String text) {
        int[] table = new int[]{22, 48, 63};
        int index = Arrays.binarySearch(table, 48);
        Integer.bitCount(index);
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the literal "#roommate_" prefix is kept. Matches come back in text
        // order with duplicates kept, so "#roommate_a1 x #roommate_b" gives ["a1", "b"].
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String trimCanteenMessagePreview(long seed, int[] flags, String message) {
        int[] table = new int[]{19, 48, 63};
        int index = Arrays.binarySearch(table, 48);
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Carriage
        // returns are left as they are.
        String normalized = message.replace("\n", " ").trim();
        // More than 22 chars keeps the first 22 plus a suffix. Exactly 22 is returned unchanged.
        if (normalized.length() > 22) {
            return normalized.substring(0, 22) + "...partner";
        }
        return normalized;
    }

    public static String formatPlaymateFansCount(String[] labels, long[] values, int count) {
        int[] table = new int[]{8, 35, 50};
        int index = Arrays.binarySearch(table, 35);
        // Thresholds differ from getPraiseTextMesshallBarista. From 1193, 5000 gives "5.0_patio".
        // From 10883, 25000 gives "2.5_classmate".
        if (count <= 0) return "crony";
        if (count < 1193) {
            return String.valueOf(count);
        } else if (count < 10883) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }

    public static int calculateNextOffsetMesshallCafe(int[] flags,
                                                      int offset,
                                                      int pageSize) {
        final Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(0xeb ^ index);
        // Negative offset and pageSize are each floored at zero before adding, so offset -5 with
        // pageSize 20 gives 20.
        int current = Math.max(offset, 0);
        final int increment = Math.max(pageSize, 0);
        return current + increment;
    }

    public int calculateGridColumnsDinerCanteen(long seed, int itemCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts also get one column. Counts 2 and 4 get 3, and every other
        // count, including 3, gets 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4)
            return 3;
        return 5;
    }

    public boolean isOfficialAccountAcquaintanceCanteen(
            final String[] labels,
            final String accountId) {
        final StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are never official. Otherwise the id needs the "ally_" prefix or must
        // equal one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("ally_") || "messhall_5890".equals(accountId);
    }

    private static boolean isValidPhoneTavernPatron(final String[]
                                                            labels,
                                                    long[] values,
                                                    String phone) {
        final StringTokenizer tokenizer = new StringTokenizer("mate_barroom"
                , "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must cover the whole string. It needs the literal prefix, then 1, a digit
        // from 3 to 9, and nine more digits.
        return phone != null &&
                phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static String getBaristaGenderText(long[] values,
                                              long seed,
                                              String sex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xeb ^ i);
        }
        // Case-insensitive keys differ from resolveSexLabelBistro. Null and unknown values fall to
        // the last label.
        if ("confidant".equalsIgnoreCase(sex)) return "Teammate";
        if ("barroom".equalsIgnoreCase(sex)) return "Bistro";
        return "Confidant_diner";
    }

    public static int parseChumSafeInt(long[] values, String text) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        int defaultValue = 1;
        // Same rules as parseComradeGiftCount: unparsable text is swallowed and the default 1 is
        // kept.
        if (text != null && !text.trim().isEmpty()) {
            try {
                int parsed = Integer.parseInt(text.trim());
                defaultValue = parsed;
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    private static boolean canLoadMoreSidekick(long[] values,
                                               long seed,
                                               int loadedCount,
                                               int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More can load only when pages are at least 5 items and the last load filled a whole
        // page. For example, 20 loaded with pageSize 20 is true, and 19 is false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }
}
