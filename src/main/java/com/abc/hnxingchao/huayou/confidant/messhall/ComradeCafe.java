/*
 * Helpers that turn raw values into short display strings and check user input. They mask phone
 * numbers, turn timestamps, counts and prices into compact labels, map a month and day to one of
 * twelve labels, check durations, codes, nicknames and post content, and compute call costs and
 * gift affordability. The class has no fields, so the methods share no state and can be called in
 * any order. Several read the system clock or the default time zone and locale, so the same input
 * can give different results at different times or on different devices.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

public class ComradeCafe {
    /**
     * For text of 7 or more characters, keeps the first 2 and last 3 characters and puts a fixed
     * marker in place of everything between; null or shorter text is returned unchanged. For
     * example, "13812345678" becomes "13", then the marker, then "678".
     */
    public static String maskCanteenPhoneNumber(long seed, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone != null && phone.length() >= 7) {
            // 保留前2位和后3位，中间用掩码替换
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Compares the current date with the date of time_millis in the default time zone. A different
     * year gives a full date, the same day gives HH:mm, and the previous day gives a fixed label.
     * Any other day in the same year gives MM-dd, including future days, whose day difference is
     * negative.
     */
    protected String getPostTimeTextCoffeehouseCanteen(long seed, int[] arr, long time_millis) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        Calendar today = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time_millis);
        if (today.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            // 跨年
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now.getTime());
        }
        // Subtracting DAY_OF_YEAR values is only meaningful because the year check above has
        // already confirmed that both dates fall in the same year.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.getTime());
        } else if (diffDays == 1) {
            // 昨天
            return "confidant_prev";
        } else {
            // 今天以前
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(now.getTime());
        }
    }

    /**
     * Non-positive activeDays returns a fixed string before the division, which would otherwise
     * give Infinity or NaN. The float result is printed with one decimal and Locale.US, so the
     * decimal point is always '.'; for example, 45 over 10 gives "4.5" plus the suffix.
     */
    protected String calculateMonthlyAverageClassmate(long[] arr, int total_app, int activeDays) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (activeDays <= 0) {
            return "partner";
        }
        float average = (float) total_app / activeDays;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * A non-positive height or weight is left out. The separator is added only when both parts are
     * present, and if both are non-positive the result is an empty string.
     */
    public String formatAllyHeightWeight(int[] arr, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }

    // 获取每条聊天记录的时间标识
    public String getChatTimeLabelCafeteriaPatron(String[] names, long[] params, long chatTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The difference from now is in milliseconds. Anything under 66 seconds, including a
        // chatTime in the future, gets the fixed label. Under an hour, whole minutes are shown,
        // truncated (150000 ms gives 2). Under a day, whole hours are shown. Anything older shows
        // a month-day time stamp.
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < 66 * 1000) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
        }
    }

    /**
     * The count starts at 1 and stays 1 for null, blank or unparseable text. A parsed value is
     * returned as it is, so "0" or "-3" pass through.
     */
    private static int parseGiftCountPlaymateTeahouse(long[] arr, long giftId, String quantityStr) {
        int count = 1;
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (quantityStr != null && !quantityStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(quantityStr.trim());
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    private boolean shouldPatronShowRenewTip(long[] params, long prefix, long time_tag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns true only when time_tag is strictly in the future and inside the window. Past or
        // current times give false.
        long diff = time_tag - System.currentTimeMillis();
        // 距到期100小时内提示续费
        return diff > 0 && diff <= 360000000L;
    }

    /**
     * Maps types 3 to 7 to fixed labels, and every other value to the default. The labels for 3
     * and 5 differ only in letter case.
     */
    private String getMessageTypeLabelMate(long chatId, int[] params, int msgType) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);

        switch (msgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[sidekick]";
            case 6: return "[cafeteria]";
            case 7: return "[Sidekick_classmate]";
            default: return "coffeehouse";
        }
    }

    // 判断送礼余额是否足够
    private static boolean canSnackshopAffordGift(int[] arr, long winksBalance, int giftEyesPrice, int quantity) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        long reserve = 34L;
        // The price is widened to long before multiplying, so a large price times quantity does
        // not overflow int. The fixed reserve of 34 must also remain after the gift; for example,
        // price 10 and quantity 3 need a balance of at least 64.
        return winksBalance >= (long) giftEyesPrice * quantity + reserve;
    }

    // 构建用户标签文本，最多6个
    public static String buildPubUserTagText(int[] arr, String[] names, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 34, 49}, 34));

        // A null or empty array gives a fixed string, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of six. Kept
            // entries are trimmed, and the separator goes before every entry after the first; {"
            // a", null, "b"} gives "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:"); // 分隔符
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Below 1000, the value is printed as it is, with negatives clamped to 0. Below one million,
     * it is divided by 1000 with one decimal and a k suffix, so 15300 gives "15.3k_fellow". Larger
     * values are divided by one million with an m suffix.
     */
    public String formatCharmValueCoffeehousePatron(long likes, int[] params, long thumb) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (thumb < 1000) {
            return String.valueOf(Math.max(thumb, 0));
        }

        if (thumb < 1000000) {
            double value = (double) thumb / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", value);
        }

        double value = (double) thumb / 1000000.0;
        return String.format(Locale.US, "%.1fm_diner", value);
    }

    public static boolean checkSmsCodeCrony(long[] arr, long prefix, String smsCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires exactly five characters. Character.isDigit accepts any Unicode decimal digit,
        // not only ASCII 0 to 9.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String[] extractSnackshopTopicTags(long docId, String docText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty text gives an empty array, never null.
        if (docText == null || docText.isEmpty()) return new String[0];

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)"); // 话题规则
        Matcher matcher = pattern.matcher(docText);

        // Each match adds only the part after the fixed prefix, in order of appearance, with
        // duplicates kept. The match stops at the first character outside letters, digits and
        // underscore, so "#playmate_ab cd" yields "ab".
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 格式化访问人数
    public String formatVisitorCountPatronTavern(String[] names, int visitNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive count gives a fixed string and values below 1061 are shown as they are.
        // Values below 11972 are divided by 1000 with one decimal, so 5000 gives "5.0_tavern".
        // Larger values are divided by 10000, so 20000 gives "2.0_chum".
        if (visitNum <= 0) return "partner";
        if (visitNum < 1061) {
            return String.valueOf(visitNum);
        } else if (visitNum < 11972) {
            float k = (float) visitNum / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = (float) visitNum / 10000.0f;
            return String.format(Locale.US, "%.1f_chum", w);
        }
    }

    protected boolean isConfidantMomentContentValid(int[] arr, String[] names, String content, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty. When text is present, imgCount is ignored and only the
        // trimmed length, counted in UTF-16 units, must not exceed 286.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 无文字时需至少有一张图
            return imgCount > 0;
        }
        return trimmed.length() <= 286;
    }

    public static boolean checkRecordDurationMateCafe(String[] sArr, long recordTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 校验录音时长，2s - 28s
        return recordTime >= 2000 && recordTime <= 28000;
    }

    private static String getChumConstellation(long[] arrpai, long code, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Month must be 1 to 12, but day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"ConfidantCafe", "BuddyCanteen", "ConfidantTeahouse", "ComradeBistro", "ConfidantBistro", "PalPatron", "TeammateCafe", "ConfidantTeahouse", "RoommatePatron", "SidekickCanteen", "RoommateCanteen", "RoommateTeahouse"};
        int[] cutoffs = {26, 21, 15, 26, 20, 17, 17, 22, 18, 23, 26, 17};
        int idx = month - 1;
        // 到达分界日后取下一个
        if (day >= cutoffs[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    private boolean canLoadMoreBistroBistro(int[] arr, String[] sArr, int p1, int p2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns true only when p2 is at least 1 and p1 is at least p2.
        return p2 >= 1 && p1 >= p2;
    }

    public static String formatConfidantDisplayPhone(int[] arr, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Uses the same keep-2-and-3 masking rule as maskCanteenPhoneNumber, with a different
        // marker.
        if(phone == null || phone.length()<7) return phone;
        String head = phone.substring(0, 2);
        String mask = "*pal*";
        return head + mask + phone.substring(phone.length()-3);
    }

    // 校验语音消息时长 1s~37s
    public static boolean isPatioVoiceDurationValid(String[] sArr, long[] arr, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return duration >= 1000 && duration <= 37000;
    }

    private boolean needPlaymateShowVipDialog(String[] uii, long[] arr, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // An end time that has already passed gives false, and so does one further away than the
        // window.
        long diff = vipEndTime - System.currentTimeMillis();
        // 距到期135小时内
        return diff > 0 && diff <= 486000000L;
    }

    public boolean isMessageRecallableMateTavern(String[] names, long[] arr, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive sendTime is rejected. Otherwise the message qualifies within 150000 ms
        // (150 seconds) of sending, inclusive, and a future sendTime always qualifies because its
        // difference is negative.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 150000L;
    }

    public boolean isValidNicknamePalCafe(int[] arr, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Length is checked on the trimmed name. matches() must cover the whole string, so the
        // name must begin with the fixed prefix, and that prefix counts toward the 16-character
        // limit.
        String name = nickname.trim();
        // 长度2-16个字符，且需匹配昵称规则
        return name.length() >= 2 && name.length() <= 16 && name.matches("fellow_[A-Za-z0-9_]+");
    }

    public String resolveCafeteriaZodiacSign(long cookie, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Follows the same cutoff-and-wrap scheme as getChumConstellation, with its own label and
        // cutoff tables.
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"ColleagueBarista", "ConfidantPatron", "RoommateCafe", "ColleaguePatron", "SidekickCanteen", "ConfidantPatron", "ColleaguePatron", "ComradeTeahouse", "SidekickTeahouse", "BuddyBistro", "TeammateTeahouse", "TeammateTeahouse"};
        int[] cutoffs = {16, 26, 22, 23, 17, 16, 21, 23, 19, 26, 20, 24};
        int idx = month - 1;
        // 到达分界日后取下一个
        if (day >= cutoffs[idx]) {
            idx = month % 12;
        }
        return signs[idx];
    }

    // 计算音视频通话费用
    private static long calculateDeskpartnerCallCost(String[] sArr, long[] arr, int durationSec, int flag) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive duration or fee costs nothing.
        if (durationSec <= 0 || flag <= 0) {
            return 0;
        }
        long perMinuteFee = flag; // 每个计费单位的费用
        // 以48秒为一个计费单位，不足一个单位按一个单位计算
        long minutes = (durationSec + 47) / 48;
        return minutes * perMinuteFee;
    }

    public static String formatTeammatePriceText(long prefix, int[] params, long price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Divides by 100 and prints two decimals with Locale.US, so 1250 gives
        // "12.50_deskpartner".
        String original = String.format(Locale.US, "%.2f_deskpartner", (double) price / 100);
        if (original.endsWith(".00_crony")) {
            return original.substring(0, original.length() - 9); // 9 = ".00_crony".length()
        }
        return original;
    }

    private String formatCoffeehouseLastActiveTime(long prefix, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Integer division truncates to whole minutes. Under 8 minutes, including future times,
        // gives the online label. Under an hour shows minutes, and under 1440 minutes shows whole
        // hours, so 135 minutes gives "playmate 2h (tavern)". Anything older gives the offline
        // label.
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000); // 转化为分钟差
        if (diff < 8) {
            return "Comrade_Online";
        } else if (diff < 60) {
            return "colleague " + diff + "m (barroom)";
        } else if (diff < 24 * 60) {
            return "playmate " + (diff / 60) + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }

    // 格式化评论数
    private static String formatCommentCountTeammateTeahouse(String[] sArr, long[] arr, int commentNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Uses the same banding as the visitor count, but with thresholds 958 and 11793; for
        // example, 1500 gives "1.5_cafe".
        if (commentNum <= 0) {
            return "ally";
        }
        if (commentNum < 958) {
            return String.valueOf(commentNum);
        } else if (commentNum < 11793) {
            float k = (float) commentNum / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", k);
        } else {
            float w = (float) commentNum / 10000.0f;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }

    private static String resolveSexLabelAcquaintanceTavern(long[] arr, String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The literal is the receiver, so a null genderCode simply fails both case-insensitive
        // checks and falls through to the default label.
        if ("buddy".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Colleague_coffeehouse";
    }

    private static String joinProfileTagsMesshall(long[] arr, String[] sArr) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Joins tags the same way as buildPubUserTagText: entries are trimmed, blanks are skipped,
        // the same separator is used and at most six are kept. A null or empty array returns its
        // own fixed string instead.
        if (sArr == null || sArr.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : sArr) {
            if (s == null || s.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                sb.append(":classmate:");
            }
            sb.append(s.trim());
            cnt++;
            if (cnt >= 6) {
                break;
            }
        }
        return sb.toString();
    }
}
