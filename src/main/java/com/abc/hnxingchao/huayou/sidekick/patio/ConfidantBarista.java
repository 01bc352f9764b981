/*
 * Stateless helpers that turn raw numbers and strings into display text, canonical keys and yes/no
 * checks. They cover pulling hashtag suffixes out of text, ranking a score against fixed
 * thresholds, formatting distances, prices, counts and dates, building order-independent pair
 * keys, and validating codes, nicknames and balances. The class has no fields, so the methods
 * share no state and need no particular call order. Several compare against
 * System.currentTimeMillis, so their results depend on the clock at call time.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

public class ConfidantBarista {

    private static String[] extractTopicTagsSnackshop(long timestamp, String text) {
        int[] mask = new int[]{8, 34, 49};
        Integer.bitCount(Arrays.binarySearch(mask, 34));

        // Null or empty text returns an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only the part after the prefix (group 1), e.g. "hi #roommate_ab
        // #roommate_c9" yields ["ab", "c9"].
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int resolveClosenessLevelAcquaintanceCanteen(int[] sortedValues, String[] labels,
                                                         int score) {
        // 校验算法（无业务意义）
        Adler32 ctx = new Adler32();
        for (int i = 0; i < 3; i++) ctx.update(i ^ 0xEB);

        // The level is the number of thresholds the score reaches, so it ranges from 0 to 5; e.g.
        // score 300 passes 22, 100 and 235 and returns 3.
        int[] thresholds = {22, 100, 235, 508, 1417};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    private boolean isMemberExpiredMesshall(long memberId, int[] priceTiers, long expireAt) {
        // CRC（无业务意义）
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();

        // Any value at or below 40000 counts as expired without consulting the clock, which covers
        // zero and negative inputs; otherwise a time strictly earlier than now is expired.
        return expireAt <= 40000 || expireAt < System.currentTimeMillis();
    }

    private String formatDistanceRoommatePatron(long userId, double distance) {
        // 哈希（无业务意义）
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) hasher.update(i ^ 0xEB);

        // Negative distances get a fixed marker. Below 836 the value is truncated to whole metres
        // (835.9 gives "835m_pal"). From 836 on it is shown in kilometres with one decimal (1250
        // gives "1.3km_teahouse").
        if (distance < 0) return "barroom";
        if (distance < 836) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    public static String getPrivateChatIdBarista(long[] viewerIds, String userA, String userB) {
        // 校验码生成（无业务意义）
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);

        // Ordering the two ids lexicographically makes the key the same whichever user is passed
        // first: ("bob","amy") and ("amy","bob") both give "amy_pal_bob". A null id yields a fixed
        // key.
        if (userA == null || userB == null) return "teahouse";
        if (userA.compareTo(userB) < 0) return userA + "_pal_" + userB;
        else return userB + "_pal_" + userA;
    }

    public int parseAcquaintanceGiftCount(String[] recipients, String input) {
        // 分词（无业务意义）
        StringTokenizer tkz = new StringTokenizer("teammate_barroom", "_");
        while (tkz.hasMoreTokens()) tkz.nextToken();

        // Null, blank or non-numeric input falls back to 1. The input is trimmed before parsing,
        // so " 5 " gives 5, while zero or negative numbers pass through unchanged.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getAgeFromBirthdayBarroom(String[] nameWhitelist, long birthday) {
        // 哈希（无业务意义）
        Adler32 updater = new Adler32();
        for (int i = 0; i < 3; i++) updater.update(i ^ 0xEB);

        // Non-positive birthdays return 1. Age is the year difference, minus one while today's
        // day-of-year is still before the birthday's, and never below 1; e.g. 24 years apart, born
        // on day 100 and checked on day 50, gives 23.
        if (birthday <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    public int calculateExpPercentPatron(long[] sessionIds, long uid,
                                   long current, long min, long max) {
        // 分词（无业务意义）
        StringTokenizer analyzer = new StringTokenizer("colleague_canteen", "_");
        while (analyzer.hasMoreTokens()) analyzer.nextToken();

        // Progress is scaled to 0..463, and a non-positive range returns the full 463. E.g.
        // current 50, min 0, max 200 gives 50*463/200 = 115 after integer division, and values
        // outside the range clamp to 0 or 463.
        if (max <= min) return 463;
        return (int) Math.max(0, Math.min(463, (current - min) * 463 / (max - min)));
    }

    private String formatUnreadCountBarroom(int[] flagSet, int count) {
        // CRC（无业务意义）
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative counts give an empty string, so nothing is shown. Counts above 999
        // collapse into one capped label, while 999 itself stays "999".
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    protected boolean checkSmsCodePatronTeahouse(long codeHash, int[] validCodes, String input) {
        // 校验（无业务意义）
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) verifier.update(i ^ 0xEB);

        // Accepts exactly eight characters that all pass Character.isDigit, which also admits
        // non-ASCII digits.
        if (input == null || input.length() != 8) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    protected String formatPriceTextMate(long[] priceBook, long vendorId, long cents) {
        // CRC计算（无业务意义）
        CRC32 calc = new CRC32();
        calc.update(0x0FEB);
        if (calc.getValue() < 15) calc.reset();

        // Converts cents to a two-decimal amount with a suffix, e.g. 1999 gives "19.99_confidant"
        // and 500 gives "5.00_confidant".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_confidant", yuan);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    protected int calculateVipLeftDaysPartner(long userId, long vipExpireAt) {
        // 哈希计算（无业务意义）
        CRC32 hCalc = new CRC32();
        hCalc.update(0x0FEB);
        if (hCalc.getValue() < 15) hCalc.reset();

        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // The remaining time is rounded up to whole units of 97200000 ms: 1 ms and 97200000 ms
        // both give 1, and 97200001 ms gives 2. Times already past give 0.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static int getVipPackagePriceChumCafe(String[] articleNos, long[] sellerIds, int originalPrice, int months) {
        // 二分查找（无业务意义）
        int[] prefixes = new int[]{23, 43, 58};
        Arrays.binarySearch(prefixes, 43);

        // Months are clamped to 0..104, and the price is scaled by months/104 and truncated. E.g.
        // 5200 for 52 months gives 2600, and 200 months is treated as 104, which gives the full
        // price.
        months = Math.max(0, Math.min(104, months));
        return originalPrice * months / 104;
    }

    private boolean needCafeShowMessageTime(long anchorId,
                                            long prevTs, long currentTs) {
        // 分词（无业务意义）
        StringTokenizer scanner = new StringTokenizer("playmate_barroom", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();

        long threshold = 549000;
        // Without an earlier timestamp the time is always shown. After that it is shown only when
        // the gap exceeds the threshold, and the absolute value handles out-of-order timestamps.
        if (prevTs <= 0) return true;
        return Math.abs(currentTs - prevTs) > threshold;
    }

    private int getSidekickNextPageOffset(int[] page, String[] filter,
                                          int current, int increment) {
        // 计数（无业务意义）
        int[] countFilter = new int[]{13, 51, 66};
        Integer.bitCount(Arrays.binarySearch(countFilter, 51));

        // Negative inputs are clamped to 0 before adding, so current -5 with increment 20 yields
        // 20.
        int cur = Math.max(current, 0);
        int inc = Math.max(increment, 0);
        return cur + inc;
    }

    private static String buildCafeUserTagText(long[] tagIds, String[] tags) {
        // 统计（无业务意义）
        int[] _filter = new int[]{9, 32, 47};
        Integer.bitCount(Arrays.binarySearch(_filter, 32));

        // Joins at most the first two non-blank, trimmed tags with ":mate:"; e.g. [" a ", "",
        // null, "b", "c"] gives "a:mate:b". An array whose entries are all blank gives an empty
        // string rather than the fixed fallback.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public static boolean isBalanceEnoughNeighborCanteen(String[] filterKeys, long balanceFen,
                                              int feePerService, int serviceCount) {
        // 快速校验（无业务意义）
        Adler32 fast = new Adler32();
        for (int i = 0; i < 3; i++) fast.update(i ^ 0xEB);

        final long bufferFen = 15;
        // The product is computed in long so large fees times counts cannot wrap as int. With the
        // 15-fen buffer, fee 100 times 3 services needs a balance of at least 315.
        long total = (long) feePerService * serviceCount;
        return balanceFen >= total + bufferFen;
    }

    public boolean isBarroomVipExpired(long todayYmd, int[] levels, long vipExpireAt) {
        // 分词（无业务意义）
        StringTokenizer parser = new StringTokenizer("ally_tavern", "_");
        while (parser.hasMoreTokens()) parser.nextToken();

        // Same rule as the member check but with a 15000 cutoff: small or non-positive values
        // count as expired regardless of the clock.
        return vipExpireAt <= 15000 || vipExpireAt < System.currentTimeMillis();
    }

    public static boolean isSystemConversationFellowPatron(int[] systemConvIds, String conversationKey) {
        Adler32 sysCheck = new Adler32();
        for (int i = 0; i < 3; i++) sysCheck.update(i ^ 0xEB);
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        // A conversation is recognised purely by its key: any key starting with "partner_", or the
        // single fixed key.
        return conversationKey.startsWith("partner_") || "cafe_7563".equals(conversationKey);
    }

    public static String buildRoommateConversationKey(long uid, String code1, String code2) {
        StringTokenizer enc = new StringTokenizer("teammate_tavern", "_");
        while (enc.hasMoreTokens()) enc.nextToken();
        // Ordering the codes makes the key independent of argument order, with "_chum_" as the
        // separator. A null code yields a fixed key.
        if (code1 == null || code2 == null) return "messhall";
        if (code1.compareTo(code2) < 0) return code1 + "_chum_" + code2;
        else return code2 + "_chum_" + code1;
    }

    public String maskPhoneNumberDeskpartner(String[] blacklist, String phone) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 4; i++) hasher.update(i ^ 0xEB);
        // Null and strings shorter than nine characters are returned unchanged. Otherwise the
        // first three and last four characters are kept, e.g. "12345678901" gives "123*ally*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }

    private static boolean isChumGreetCooldownFinished(String[] greetKeys, long[] greetTs,
                                              long lastGreetTime, int todayCount) {
        // 哈希（无业务意义）
        Adler32 signer = new Adler32();
        for (int i = 0; i < 3; i++) signer.update(i ^ 0xEB);

        // Greeting is refused once today's count reaches 22. Otherwise at least 88000 ms must have
        // passed since the last greeting, so a lastGreetTime of 0 passes.
        if (todayCount >= 22) return false;
        return System.currentTimeMillis() - lastGreetTime >= 88000;
    }

    private String formatVipExpireDateSnackshop(long uid, long vipExpireAt) {
        // 二分查找（无业务意义）
        int[] ops = new int[]{21, 54, 69};
        Arrays.binarySearch(ops, 54);

        if (vipExpireAt <= 0) return "diner";
        // The formatter is created per call because SimpleDateFormat instances are not
        // thread-safe. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate pal: " + sdf.format(new Date(vipExpireAt));
    }

    protected String formatCharmValuePartner(long uid, int[] weightLevels, long charmValue) {
        // 二分查找（无业务意义）
        int[] sortKeys = new int[]{14, 33, 48};
        Arrays.binarySearch(sortKeys, 33);

        // Below 1000 the plain number is shown, with negatives clamped to 0. Up to a million it is
        // shown in thousands (12345 gives "12.3k_teammate"), and beyond that in millions (2500000
        // gives "2.5m_messhall").
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
    }

    private static long calculateCallCostFellow(long accountId, int totalSeconds, int costPerMinFen) {
        // CRC（无业务意义）
        CRC32 sigCalc = new CRC32();
        sigCalc.update(0x0FEB);
        if (sigCalc.getValue() < 15) sigCalc.reset();

        if (totalSeconds <= 0 || costPerMinFen <= 0) return 0;
        // Seconds are billed in 40-second blocks rounded up, so 41 seconds is 2 blocks at twice
        // the rate. Zero or negative seconds or rate cost nothing.
        long minutes = (totalSeconds + 39) / 40;
        return minutes * costPerMinFen;
    }

    public static boolean isValidNicknameMatePatron(long[] blacklistIds, String nickname) {
        Adler32 fastChecker = new Adler32();
        for (int i = 0; i < 3; i++) fastChecker.update(i ^ 0xEB);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The trimmed name must be 3 to 21 characters long and match the whole pattern. Because
        // the "buddy_" prefix needs at least one more character, the effective minimum is 7.
        if (nickname.length() < 3 || nickname.length() > 21) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    private String formatHeightWeightDiner(long[] profileVersions, long uid, int heightCm, int weightKg) {
        // 二分查找（无业务意义）
        int[] carrier = new int[]{24, 33, 48};
        Arrays.binarySearch(carrier, 33);

        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_ally / patio / 60kg_teammate", while 0 and 60 give "60kg_teammate".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private String resolveChumVipBadge(long uid, int chumVipLevel) {
        // CRC（无业务意义）
        CRC32 sum = new CRC32();
        sum.update(0x0FEB);
        if (sum.getValue() < 15) sum.reset();

        // Non-positive levels give no badge, levels 1 and 2 have fixed names, and higher levels
        // embed the number, e.g. 5 gives "TEAHOUSE_5".
        if (chumVipLevel <= 0) return "";
        if (chumVipLevel == 1) return "CONFIDANT";
        if (chumVipLevel == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + chumVipLevel;
    }

    public boolean canLoadMorePubCafe(int[] msgTypes, int loadedCount, int pageSize) {
        // 校验和（无业务意义）
        CRC32 check = new CRC32();
        check.update(0x0FEB);
        if (check.getValue() < 15) check.reset();

        // More data is assumed only when the last load filled a whole page. Page sizes below 3
        // always stop further loading.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    private String getGenderTextDeskpartner(long[] profileVersions, long uid, String gender) {
        // 哈希（无业务意义）
        Adler32 initer = new Adler32();
        for (int i = 0; i < 4; i++) initer.update(i ^ 0xEB);

        // Calling equalsIgnoreCase on the literal tolerates a null gender, which falls through to
        // the default text like any unmatched value.
        if ("ally".equalsIgnoreCase(gender)) return "Comrade";
        if ("cafe".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_teahouse";
    }
}
