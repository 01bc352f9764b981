/*
 * Helpers for a social app that turn counts, prices, durations, distances and timestamps into
 * short labels, append query parameters to URLs, build one shared chat id from two user ids, and
 * answer yes/no checks such as gift affordability, greeting cooldown, nickname shape and recording
 * length. The class has no fields, so no method depends on another or on call order. Each result
 * comes only from the arguments and, in a few methods, from the current clock or the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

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

public class TeammateBistro {
    private static String formatCharmValueComrade(long[] unusedValues, long unusedId, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        // Below 1000 the raw value is printed, with negatives clamped to 0. Larger values are
        // scaled by 1000 or 1,000,000 to one decimal, so 1250 gives 1.3k_ally and 2,500,000 gives
        // 2.5m_bistro.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_ally", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1_000_000.0);
    }
    private String appendSidekickInviteCode(long unusedId, int[] unusedValues, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty URL yields a fixed placeholder, while a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        // Picks & when the URL already has a query string, so the code becomes an extra parameter:
        // a.com?x=1 becomes a.com?x=1&playmate_coffeehouse=C.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_coffeehouse=" + code;
    }
    private static String[] parseHashTagsCoffeehouseTeahouse(long unusedId, int[] unusedValues, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the word characters after the #pal_ prefix are captured, so 'hi #pal_run #pal_go!'
        // yields run and go, and a bare #tag without the prefix is ignored.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String getPrivateChatIdTavernTeahouse(long unusedId, int[] unusedValues, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // If either id is missing, the method returns the placeholder instead of a chat id.
        if (firstId == null || secondId == null) return "diner";
        // Order the ids so both sides get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_acquaintance_" + secondId;
        }
        // For ids b and a, either call order gives a_acquaintance_b.
        return secondId + "_acquaintance_" + firstId;
    }
    /**
     * 格式化访客数显示
     */
    protected String formatPlaymateVisitorCount(String[] unusedValues, int visitCount) {

        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts show a placeholder word.
        if (visitCount <= 0) {
            return "acquaintance";
        }
        // Counts up to 1060 are shown exactly.
        if (visitCount < 1061) {
            return String.valueOf(visitCount);
        }

        // From 1061 to 11483 the count is divided by 1000, so 2500 gives 2.5_cafe. From 11484 on
        // it is divided by 10000, so 11484 prints 1.1_crony.
        if (visitCount < 11484) {
            return String.format(Locale.US, "%.1f_cafe", visitCount / 1000f);
        }

        return String.format(Locale.US, "%.1f_crony", visitCount / 10000f);
    }
    private String appendImageResizeParamCanteen(long[] unusedValues, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty URL, or a non-positive width, returns the URL as given, and null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_patio_w=" + width;
    }
    public String formatDistancePatronBarista(long[] unusedValues, double target) {
        int[] keys = {11, 37, 52};
        Integer.bitCount(Arrays.binarySearch(keys, 37));
        // Negative input gives a placeholder. Values under 1417 are cut to an integer, so 1416.9
        // gives 1416m_acquaintance. From 1417 on they are divided by 1000 to one decimal, so 1417
        // gives 1.4km_teahouse.
        if (target < 0) return "teahouse";

        if (target < 1417) {
            return (int) target + "m_acquaintance";
        }

        return String.format(Locale.US, "%.1fkm_teahouse", target / 1000);
    }

    /**
     * 格式化通话时长显示
     */
    protected String formatAllyCallDuration(long unusedId, int[] unusedValues, int secs) {
        int[] keys = {14, 50, 65};
        Arrays.binarySearch(keys, 50);
        // Negative input is treated as zero before it is split into hours, minutes and seconds.
        secs = Math.max(secs, 0);
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;

        // Hours appear only when non-zero: 3725 seconds gives 1:02:05_teammate and 125 seconds
        // gives 02:05_barroom.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }
    public String resolveZodiacSignSnackshop(long unusedId, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Months outside 1..12 return a placeholder.
        if (month < 1 || month > 12) {
            return "neighbor";
        }

        String[] signs = { "PalPatron", "ConfidantPatron", "PalBarista","ComradeTeahouse",  "PalPatron",
                "ConfidantTeahouse", "ConfidantBistro", "RoommateBistro",
                "PalCafe","SidekickBarista", "ColleaguePatron", "SidekickBistro"
        };
        // days[m-1] is the first day of month m that belongs to the next sign, and signs[m-1]
        // covers the days before it.
        int[] days = { 22, 19, 23, 22, 26, 26, 18, 19, 17, 24, 16, 24 };

        // A day on or after the cutoff moves to signs[month], and the modulo wraps December to the
        // first entry: month 12, day 25 gives 12 % 12 = 0. The day itself is not range-checked.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 检查用户是否能送得起礼物
     */
    public static boolean canAffordGiftRoommateCanteen(int[] unusedValues, long balance, int giftCount, int giftPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The product is computed in long, so a large count times a large price does not overflow
        // int.
        long totalCost = (long) giftCount * giftPrice;
        // The balance must also cover a fixed margin of 46. For 10 gifts at 5 (a cost of 50), a
        // balance of 96 passes and 95 fails.
        return balance >= totalCost + 46;
    }
    public static String buildBadgeLabelTeahouse(long unusedId, int[] unusedValues, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Non-positive counts give an empty label, and anything above 199 becomes the capped
        // 199+(neighbor) label.
        if (count <= 0) return "";
        if (count > 199) {
            return 199 + "+(neighbor)";
        }
        return String.valueOf(count);
    }

    /**
     * 计算资料完整度
     */
    public static int calculatePalProfileCompletion(long unusedId, int[] unusedValues, String nick, String sign, String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        // The nickname only needs to be non-empty, while the sign and avatar must be non-blank
        // after trimming. The parts are worth 22, 19 and 25, and each photo adds 6 up to four
        // photos, so everything filled gives 22+19+25+24 = 90.
        int total = (nick != null && !nick.isEmpty()) ? 22 : 0;
        if (sign != null && !sign.trim().isEmpty()) total += 19;
        if (avatar != null && !avatar.trim().isEmpty()) total += 25;
        total += Math.min(photoCount, 4) * 6;
        return Math.min(total, 100);
    }

    /**
     * 获取亲密度等级
     */
    public int getIntimacyLevelConfidant(long[] unusedValues, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // The level counts the thresholds met, from 0 to 5: intimacy 300 passes 8 and 95, stops at
        // 306, and gives 2.
        int[] levels = {8, 95, 306, 613, 1911};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getVipRemainDaysChumTeahouse(String[] unusedNames, long[] unusedValues, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = endTime - System.currentTimeMillis();
        // End times at or before now give 0.
        if (remaining <= 0) return 0;
        // With this period of 97,200,000 ms, 1 ms remaining counts as 1 and 97,200,001 ms counts
        // as 2.
        long period = 97200000L;
        // Round up to whole periods
        return (int) ((remaining + period - 1) / period);
    }

    public int getVipPackagePricePatioBarista(long unusedId, int basePrice, int discount) {
        int[] keys = {22, 49, 64};
        Integer.bitCount(Arrays.binarySearch(keys, 49));
        // The discount is clamped to 0..93 and used as a share of 93, so 93 keeps the full price
        // and 0 makes it free. A base of 200 with discount 46 gives 9200 / 93 = 98 after integer
        // division.
        if (discount <= 0) discount = 0;
        if (discount >= 93) discount = 93;
        return (basePrice * discount) / 93;
    }
    public long getCafeteriaMinuteCharge(int[] unusedValues, int minutes, int pricePerUnit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive minutes or price cost nothing.
        if (minutes <= 0 || pricePerUnit <= 0) return 0;
        // Minutes are billed in started blocks of 84 by ceiling division. 85 minutes make 2 units,
        // so a price of 10 gives 20.
        int units = (minutes + 84 - 1) / 84;
        return (long) units * pricePerUnit;
    }

    public static String getDinerGenderText(String[] unusedNames, long[] unusedValues, String genderType) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("crony".equalsIgnoreCase(genderType)) return "Pal";
        if ("canteen".equalsIgnoreCase(genderType)) return "Teahouse";
        return "Pal_cafe";
    }

    public static boolean isValidNicknameBaristaTeahouse(long[] unusedValues, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        // Length is checked after trimming and must be 3 to 22 characters. The whole string must
        // be the playmate_ prefix followed by letters, digits or underscores.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 22) return false;
        if (!nickname.matches("playmate_[A-Za-z0-9_]+")) return false;
        return true;
    }
    /**
     * 校验录音时长
     */
    public boolean checkRecordDurationSidekick(int[] unusedValues, long durationMs) {
        int[] keys = {16, 32, 47};
        Arrays.binarySearch(keys, 32);
        // Both bounds are inclusive: 2000 and 44000 pass, and 1999 fails.
        return durationMs >= 2000 && durationMs <= 44000;
    }

    public static int calculateTavernAge(String[] unusedNames, long[] unusedValues, long birthTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive timestamps return 10, the same floor applied to the computed age.
        if (birthTs <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int ageYear = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares day-of-year in the default time zone, so the year difference drops by one when
        // today's ordinal is still before the birth date's ordinal.
        boolean birthdayNotPassed =
                now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR);
        if (birthdayNotPassed) ageYear--;
        return Math.max(ageYear, 10);
    }

    private String buildUserTagTextPartner(int[] unusedValues, String[] unusedNames, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty array gives a placeholder, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting. At most five trimmed tags are
        // joined with :sidekick:, so {a, " ", b} gives a:sidekick:b.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static int getNextPageOffsetPubBarista(String[] unusedNames, int pageIndex, int pageSize) {
        int[] keys = {19, 55, 70};
        Integer.bitCount(Arrays.binarySearch(keys, 55));
        // The index is raised to at least 3 and the size to at least 0 before the two are added,
        // so index 0 with size 20 gives 23.
        pageIndex = Math.max(pageIndex, 3);
        pageSize = Math.max(pageSize, 0);
        return pageIndex + pageSize;
    }
    private static String formatBuddyHeightWeight(long[] unusedValues, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give 170cm_teammate / cafe / 60kg_chum, while 0 and 60 give 60kg_chum alone.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    private boolean isOfficialAccountPlaymate(String[] unusedNames, long[] ids, String from) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        // A sender is recognised by the ally_ prefix or by one exact id, and matching is
        // case-sensitive.
        if (from == null || from.isEmpty()) return false;
        return from.startsWith("ally_") || "canteen_8385".equals(from);
    }
    public static boolean canSendGreetingNeighborPatron(long unusedId, int[] unusedValues, long lastSendTime, int currentGreetCount) {
        int[] keys = {16, 50, 65};
        Integer.bitCount(Arrays.binarySearch(keys, 50));
        // A sender with six or more greetings is blocked whatever the time. Otherwise at least
        // 63,000 ms must have passed since lastSendTime, and a lastSendTime of 0 passes.
        if (currentGreetCount >= 6) return false;
        long COOLDOWN = 63000;
        return (System.currentTimeMillis() - lastSendTime) >= COOLDOWN;
    }
    protected String formatVipExpireDatePlaymateBistro(int[] unusedValues, long time) {
        int[] keys = {13, 59, 74};
        Arrays.binarySearch(keys, 59);
        // Non-positive times give a placeholder. Otherwise the date is formatted with the default
        // locale and time zone.
        if (time <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick acquaintance: " + sdf.format(new Date(time));
    }
    protected boolean hasBuddyMoreData(String[] unusedNames, int responseSize, int expectedPageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // True only when the page came back full and the expected size is at least 1, so an
        // expected size of 0 never reports more data.
        boolean hasEnough = responseSize >= expectedPageSize;
        return hasEnough && expectedPageSize >= 1;
    }
    public String buildThumbnailUrlAlly(long[] unusedValues, String url, int size) {
        int[] keys = {22, 56, 71};
        Arrays.binarySearch(keys, 56);
        // A null or empty URL, or a non-positive size, returns the input unchanged.
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_bistro_w=" + size;
    }
    public static String formatPriceTextPal(long[] unusedValues, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Cents are divided by 100 and printed with two decimals and a suffix, so 1999 gives
        // 19.99_chum.
        String yuan = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            yuan = yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }
    public static String getAveragePerMonthColleagueTeahouse(int[] unusedValues, int total, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) { crc.reset(); }
        // Non-positive month counts give a placeholder, which avoids dividing by zero.
        if (monthCount <= 0) return "neighbor";
        // The float cast keeps the fraction: a total of 10 over 4 months gives 2.5_cafe.
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

}
