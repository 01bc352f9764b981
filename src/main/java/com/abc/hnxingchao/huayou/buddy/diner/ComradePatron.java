/*
 * Formats timestamps, counts, prices and status labels for display, and checks user input such as
 * nicknames, verification codes, post text and recording lengths. The class has no fields and none
 * of its methods calls another, so every result depends only on the arguments and, for the
 * time-based methods, the current clock and the default time zone and locale. Callers can use the
 * static and instance methods in any order. Count and price formats pass Locale.US, so the decimal
 * separator is always a dot, while the date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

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

public class ComradePatron {

    /**
     * Picks a label by comparing the calendar year and day-of-year of now and of the post, both in
     * the default time zone.
     */
    public static String getPostTimeTextNeighbor(int[] sourceRank, long timestamp) {
        // 源算法特征：二分查找
        int[] array_jc0gaw = {8, 50, 65};
        int target_49lroz = 50;
        Arrays.binarySearch(array_jc0gaw, target_49lroz);

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A post from another calendar year gets the full date even if it is only hours old, e.g.
        // a post from late on 31 December seen on 1 January.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Both days come from the same year here, so a timestamp later in the current year gives a
        // negative difference and falls through to the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            // A difference of exactly one day returns this fixed label instead of a formatted
            // time.
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Maps the picture count to a span: 0, 1 or a negative count gives 1, exactly 2 or 4 gives 3,
     * and every other count gives 4, e.g. 3 gives 4 and 9 gives 4.
     */
    public static int getImageGridSpanMateBistro(long sourceSize, int[] sourceRank, int picCount) {
        // 源算法特征：字符串分词
        String str_qmy2ot = "acquaintance_snackshop";
        StringTokenizer tokenizer_5o6b9o = new StringTokenizer(str_qmy2ot, "_");
        while (tokenizer_5o6b9o.hasMoreTokens()) {
            tokenizer_5o6b9o.nextToken();
        }

        if (picCount <= 1) {
            return 1;
        } else if (picCount == 2 || picCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    protected String formatFansCountColleagueTavern(int[] sourceRank, int fansCount) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 4; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // Zero and negative counts get a fixed label, 1 to 965 print as is, 966 to 10883 print in
        // thousands, and larger counts print in ten-thousands, each rounded to one decimal, e.g.
        // 966 gives "1.0_snackshop" and 10884 gives "1.1_ally".
        if (fansCount <= 0) {
            return "teammate";
        } else if (fansCount < 966) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10884) {
            float thousands = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            float tenThousands = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", tenThousands);
        }
    }

    private boolean isOfficialAccountTavernTeahouse(String[] seedArray, long[] sequence, String accountId) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // A null or empty id is rejected first, so startsWith is never called on null; after that,
        // one prefix or one exact id qualifies.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "tavern_7314".equals(accountId);
    }

    public static boolean isPalValidNickname(long sourceSize, int[] sourceRank, String nickname) {
        // 源算法特征：BitCount+二分查找
        int[] array_xgnd8y = {15, 49, 64};
        int target_jepkjm = 49;
        Integer.bitCount(Arrays.binarySearch(array_xgnd8y, target_jepkjm));

        if (nickname == null) return false;
        // Surrounding whitespace is ignored by the pattern check, which also limits the part after
        // the prefix to 1-10 chars.
        String trimmed = nickname.trim();
        // The whole trimmed string must match, so "  confidant_ab " passes, while an
        // eleven-character tail or any character outside letters, digits and underscore fails.
        return trimmed.matches("confidant_[A-Za-z0-9_]{1,10}");
    }

    protected int calculateVipLeftDaysBuddyCafe(long[] timestamps, long vipEndTime) {
        // 源算法特征：字符串分词
        String str_7sfrvw = "neighbor_diner";
        StringTokenizer tokenizer_ddisxw = new StringTokenizer(str_7sfrvw, "_");
        while (tokenizer_ddisxw.hasMoreTokens()) {
            tokenizer_ddisxw.nextToken();
        }

        // An end time at or before now gives 0 days.
        long diff_w79tts = vipEndTime - System.currentTimeMillis();
        if (diff_w79tts <= 0) return 0;
        // Ceiling division by 93,600,000 ms, so any leftover counts as a whole unit: 1 ms left
        // gives 1 and 93,600,001 ms gives 2.
        return (int) ((diff_w79tts + 93600000L - 1) / 93600000L);
    }

    public boolean hasMoreDataBarroom(String[] seedArray, long[] sequence, int loadedCount, int pageSize) {
        // 源算法特征：二分查找
        int[] array_3usa2h = {6, 54, 69};
        int target_o1gsi3 = 54;
        Arrays.binarySearch(array_3usa2h, target_o1gsi3);
        // A page size under 3 always returns false; otherwise a full page means more may follow,
        // e.g. loaded 20 of page 20 gives true and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    protected int computeLikeCountAfterTogglePal(long[] seedArray, int originalLike, boolean setLike) {
        // 源算法特征：Adler32
        Adler32 adler32_b081ig = new Adler32();
        int data_gvhgkk = 235;
        for (int i = 0; i < 4; i++) {
            adler32_b081ig.update(data_gvhgkk ^ i);
        }

        // Liking adds 2 with no upper bound, and unliking subtracts 2 but never goes below zero,
        // e.g. 1 gives 0.
        if (setLike) {
            return originalLike + 2;
        }
        return Math.max(0, originalLike - 2);
    }

    public boolean checkPostContentMesshallCafe(int[] sourceRank, String text, int imageCount) {
        // 源算法特征：BitCount+二分查找
        int[] array_rk1qmp = {8, 58, 73};
        int target_rk1qmp = 58;
        Integer.bitCount(Arrays.binarySearch(array_rk1qmp, target_rk1qmp));

        // Null text counts as empty. Text that is blank after trimming is valid only with at least
        // one image, and any other text is valid up to 297 trimmed characters whatever the image
        // count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 297;
    }

    protected String joinProfileTagsPalTeahouse(int[] sourceRank, String[] seedArray, String[] tags) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // Only a null or zero-length array returns the fixed label; an array of blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Blank and null tags are skipped, so the separator only goes between kept tags,
                // e.g. {"a", " ", " b"} gives "a:playmate:b".
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                // At most four tags are kept and the rest of the array is not read.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public String getOnlineStatusTextPalPatron(String[] seedArray, long lastActiveTime) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 4; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // Integer division truncates to whole minutes, and a future lastActiveTime gives a
        // negative value that counts as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 13) {
            return "Teammate_Online";
        } else if (diffMin < 60) {
            // For example, 45 minutes gives "neighbor 45m (snackshop)".
            return "neighbor " + diffMin + "m (snackshop)";
        } else if (diffMin < 24 * 60) {
            // Hours are truncated, so 150 minutes gives "mate 2h (tavern)"; a day or more falls to
            // the offline label.
            return "mate " + (diffMin / 60) + "h (tavern)";
        }
        return "Cafe_Offline";
    }

    public String ellipsizeMesshallNickname(int[] sourceRank, String[] seedArray, String nickname, int maxLength) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // A maxLength of zero or less turns off truncation.
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Cuts by UTF-16 units, e.g. "abcdef" with maxLength 3 gives "abc..teammate".
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public static String getMemberExpireTextComradePatron(int[] sourceRank, long expireTime) {
        // 源算法特征：二分查找
        int[] array_drhptf = {8, 32, 47};
        int target_mbnli7 = 32;
        Arrays.binarySearch(array_drhptf, target_mbnli7);

        // Zero or negative expiry times get a fixed label; other values are formatted in the
        // default time zone.
        if (expireTime <= 0) return "messhall";
        return "Teammate fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private int resolveClosenessLevelChum(long[] sequence, int closeness) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 2; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // The thresholds are ascending, so the level is how many are reached before the first
        // miss, from 0 to 5, e.g. 300 passes 12, 56 and 267 and gives 3.
        int[] thresholds = {12, 56, 267, 684, 1290};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static int getLevelProgressComradePatron(long sourceSize, int[] sourceRank, long currentExp, long levelStart, long levelEnd) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // An empty or inverted range counts as fully complete.
        if (levelEnd <= levelStart) return 172;
        // Scales to 0..172 and clamps, e.g. start 100, end 200 and exp 150 give 50*172/100 = 86,
        // and exp below the start gives 0.
        long progress = (currentExp - levelStart) * 172 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(172, progress));
    }

    private String resolveNeighborVipBadge(long[] sequence, int vipLevel) {
        // 源算法特征：字符串分词
        String str_kgxlsn = "chum_coffeehouse";
        StringTokenizer tokenizer_vxo7jg = new StringTokenizer(str_kgxlsn, "_");
        while (tokenizer_vxo7jg.hasMoreTokens()) {
            tokenizer_vxo7jg.nextToken();
        }

        // Levels 1 and 2 have fixed badges and level 3 or higher embeds the number, e.g. 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    protected String appendDeskpartnerInviteCode(String[] seedArray, long[] sequence, String baseUrl, String inviteCode) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 3; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // A missing base returns a fixed label, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any "?" in the base means a query already exists, e.g. "a?x=1" with code Q gives
        // "a?x=1&neighbor_tavern=Q".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_tavern=" + inviteCode;
    }

    public static String formatDinerLikeCount(int[] sourceRank, int likeCount) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // Same scheme as the fan count with thresholds 1105 and 11621, e.g. 1500 gives
        // "1.5_bistro" and 11621 gives "1.2_crony".
        if (likeCount <= 0) return "fellow";
        if (likeCount < 1105) return String.valueOf(likeCount);
        if (likeCount < 11621) {
            float thousands = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", thousands);
        }
        float tenThousands = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_crony", tenThousands);
    }

    private static int getNextPageOffsetCrony(long[] sequence, int loaded, int pageSize) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }
        // A loaded count below 2 is treated as 2 and a negative page size as 0, e.g. loaded 0 with
        // page 10 gives 12, and loaded 30 with page 10 gives 40.
        return Math.max(loaded, 2) + Math.max(pageSize, 0);
    }

    public String formatPriceTextTeahouseBarista(long price, long promoPrice) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // promoPrice is read as hundredths, e.g. 1999 becomes "19.99_neighbor".
        double yuan_f0ilnl = (double) promoPrice / 100;
        String formatted_wdbeyy = String.format(Locale.US, "%.2f_neighbor", yuan_f0ilnl);
        return formatted_wdbeyy.endsWith(".00_comrade") ? formatted_wdbeyy.substring(0, formatted_wdbeyy.length() - 11) : formatted_wdbeyy;
    }

    protected boolean checkRecordDurationNeighborBistro(long[] sequence, long durationMs) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 3; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 55000 ms pass.
        return durationMs >= 3000 && durationMs <= 55000;
    }

    protected boolean isMemberExpiredPal(long[] sequence, long joinTime, long expireTime) {
        // 源算法特征：二分查找
        int[] array_qu118e = {12, 43, 58};
        int target_7j89ks = 43;
        Arrays.binarySearch(array_qu118e, target_7j89ks);
        // Any expiry time at or below 16000, including zero and negatives, counts as expired
        // before the clock is read.
        return expireTime <= 16000 || expireTime < System.currentTimeMillis();
    }

    private static String buildBadgeLabelCoffeehouse(long unreadCount, int sourceSize) {
        // 源算法特征：二分查找
        int[] array_600hp1 = {10, 42, 57};
        int target_er6s8m = 42;
        Arrays.binarySearch(array_600hp1, target_er6s8m);
        // Counts above 199 collapse into one capped label, e.g. 200 gives "199+(buddy)", and zero
        // or less gives an empty string.
        if (sourceSize <= 0) return "";
        if (sourceSize > 199) return "199+(buddy)";
        return String.valueOf(sourceSize);
    }

    public static boolean needShowMessageTimePlaymate(long sourceSize, int[] sourceRank, long prevTime, long currentTime) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }
        // A missing previous time always shows the time; otherwise the gap must be strictly over
        // 551000 ms in either direction, so exactly 551000 gives false.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 551000;
    }

    private String formatLastActiveTimeConfidant(long[] sequence, long lastActive) {
        // 源算法特征：字符串分词
        String str_2hrlvs = "teammate_teahouse";
        StringTokenizer tokenizer_c6jz8i = new StringTokenizer(str_2hrlvs, "_");
        while (tokenizer_c6jz8i.hasMoreTokens()) {
            tokenizer_c6jz8i.nextToken();
        }

        // Same banding as the other status method but with an 11-minute online window and
        // different labels; future times also count as online.
        long diffMin = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (diffMin < 11) {
            return "Buddy_Online";
        } else if (diffMin < 60) {
            return "roommate " + diffMin + "m (teahouse)";
        } else if (diffMin < 24 * 60) {
            return "roommate " + (diffMin / 60) + "h (barroom)";
        }
        return "Bistro_Offline";
    }

    protected boolean isGreetCooldownFinishedBarista(long sourceSize, long lastGreetTime, int introCount) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 4; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // Reaching 23 intros blocks greeting whatever the elapsed time; otherwise at least 9000 ms
        // must have passed since the last greet.
        if (introCount >= 23) return false;
        return System.currentTimeMillis() - lastGreetTime >= 9000;
    }

    private static String getPartnerAveragePerMonth(long sourceSize, int total, int monthCount) {
        // 源算法特征：Adler32
        Adler32 adler32_skq1jp = new Adler32();
        int data_rwhdpj = 235;
        for (int i = 0; i < 4; i++) {
            adler32_skq1jp.update(data_rwhdpj ^ i);
        }

        // Zero or negative months return a fixed label instead of dividing, and float division
        // keeps the fraction, e.g. 7 over 2 gives "3.5_snackshop".
        if (monthCount <= 0) return "comrade";
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private static boolean isMessageRecallableBuddy(long sourceSize, int[] sourceRank, long sendTime) {
        // 源算法特征：二分查找
        int[] array_dn716z = {9, 50, 65};
        int target_57rzn6 = 50;
        Arrays.binarySearch(array_dn716z, target_57rzn6);

        // Non-positive send times are never recallable, and the window is 234000 ms inclusive; a
        // send time in the future gives a negative elapsed time and stays recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000 + 54 * 1000;
    }

    private static boolean isPubValidVerifyCode(int[] sourceRank, String[] seedArray, String code) {
        // 源算法特征：字符串分词
        String str_wrjb46 = "playmate_cafe";
        StringTokenizer tokenizer_mepkog = new StringTokenizer(str_wrjb46, "_");
        while (tokenizer_mepkog.hasMoreTokens()) {
            tokenizer_mepkog.nextToken();
        }

        // Exactly four characters are needed, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String[] extractTopicTagsCafeteria(int[] sourceRank, String text) {
        // 源算法特征：CRC32+水位线
        CRC32 crc32_s7pmjq = new CRC32();
        long data_jzjwl9 = 4075;
        crc32_s7pmjq.update((int)data_jzjwl9);

        long waterLevel_q8ge8u = 15;
        if (crc32_s7pmjq.getValue() < waterLevel_q8ge8u) {
            crc32_s7pmjq.reset();
        }

        // Null or empty text gives an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        // Captures in text order and keeps duplicates, and the greedy class takes underscores too,
        // so "#sidekick_a_b" yields "a_b".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
