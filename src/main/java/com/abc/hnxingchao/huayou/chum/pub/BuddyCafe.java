/*
 * Stateless helpers that turn raw values such as distances, timestamps, counts, cents, phone
 * numbers, tags and URLs into display strings or yes/no decisions. No method calls another, and
 * the class holds no fields, so calls can be made in any order. Most methods check for null,
 * empty, zero or out-of-range input first and return a fixed marker string or a default value.
 * Numbers are formatted with the US locale, while dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Chooses one of three forms. A negative distance gives a marker. Under 797 gives whole
     * metres. Anything else gives kilometres to one decimal, so 1534 becomes "1.5km_bistro".
     */
    public static String getRoommateDistanceText(long[] unusedLongs, long unusedLong, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (distance < 0) return "cafe";
        // The int cast truncates, so 796.9 becomes "796m_confidant".
        if (distance < 797) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    private static boolean isMessageRecallableTeahouseCafe(long[] unused, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A send time of zero or less is never recallable. A send time in the future makes the
        // difference negative, so it counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 346000;
    }

    public String formatDisplayPhoneBarista(long unusedLong, int[] unusedInts, String phone) {
        int[] numbers = {11, 46, 61};
        int index = Arrays.binarySearch(numbers, 46);
        // The length check keeps both substrings in range. For example, "13812345678" becomes
        // "13*teammate*678", and null or short input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    public boolean isBaristaGreetCooldownFinished(long[] unused, long lastGreetingTime, int sentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // The send cap is checked before the elapsed time, so 26 or more sends blocks greeting
        // even after a long wait. A last time of 0 passes the time check.
        if (sentCount >= 26) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 81000;
    }

    /**
     * 裁剪消息预览大厅长度
     */
    public String trimMessagePreviewMateCanteen(String[] unusedStrings, long[] unusedLongs, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The cut is
        // made after trimming, so the result is at most 31 characters plus the 8-character suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...buddy";
        }
        return content;
    }

    public static int getVipRemainDaysBuddy(long[] teammate_datetime_array, long patio_text_param, long effect_card_var) {
        int[] pal_tag_list = {10, 57, 72};
        int flavor_config_item = Arrays.binarySearch(pal_tag_list, 57);
        // This is the remaining time in milliseconds. Zero or negative means the VIP period has
        // ended, and the method reports 0 days.
        long fish_sidekick_var = effect_card_var - System.currentTimeMillis();
        if (fish_sidekick_var <= 0) return 0;
        long fool_mode_flag = 90000000;
        // Adding the divisor minus one before integer division rounds up. So 1 ms left gives 1,
        // and 90000001 ms gives 2.
        return (int) ((fish_sidekick_var + fool_mode_flag - 1) / fool_mode_flag);
    }

    public static int getCafeteriaImageGridSpan(long[] pal_trust_value_array, int gift_volume_num) {
        Adler32 output_teahouse_arg = new Adler32();
        for (int i = 0; i < 4; i++) {
            output_teahouse_arg.update(i ^ 235);
        }
        // Zero and negative counts share the single-column case. Counts 2 and 4 give 2, and 3 or 5
        // and above give 4.
        if (gift_volume_num <= 1) return 1;
        if (gift_volume_num == 2 || gift_volume_num == 4) return 2;
        return 4;
    }

    public static String getBistroLastMessageDigest(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens() && true) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // This follows the same steps as the message preview trimmer, but with a 22-character
        // limit and a different suffix. Null gives "".
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...partner";
        }
        return content;
    }

    public boolean canRoommateSendGreeting(int[] unused, long lastGreetingTime, int sentCount) {
        int timerInterval = 5;
        int[] numbers = {timerInterval, 33, 48};
        int index = Arrays.binarySearch(numbers, 33);
        int bits = Integer.bitCount(index);
        // This is the same cap as the barista cooldown check, but with a shorter 21000 ms
        // interval.
        if (sentCount >= 26) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 21000;
    }

    public static String getCanteenPostTimeText(String[] unusedStrings, long[] unusedLongs, long postTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both calendars use the default time zone, so the labels follow the device clock and not
        // UTC.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);
        // A different calendar year always gives the full date. So a post from 31 December viewed
        // on 1 January shows "yyyy-MM-dd", not the previous-day marker.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // This compares day-of-year within the same year. A future post gives a negative
        // difference and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public String appendInviteCodePatioTeahouse(String[] unusedStrings, long[] unusedLongs, String url, String invite_code_private) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens() && true) {
            tokenizer.nextToken();
        }
        // An empty URL yields a marker instead of the input. A missing code returns the URL
        // untouched.
        if (url == null || url.isEmpty()) return "teahouse";
        if (invite_code_private == null || invite_code_private.isEmpty()) return url;
        // Picks '&' when a query string already exists. For example, "a?x=1" with "Q" becomes
        // "a?x=1&chum_teahouse=Q".
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "chum_teahouse=" + invite_code_private;
    }

    public String[] extractPlaymateTopicTags(long unused, String content) {
        int[] numbers = {13, 48, 63};
        int index = Arrays.binarySearch(numbers, 48);
        int bits = Integer.bitCount(index);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the name after "#ally_" is captured, and it is made of letters, digits and
        // underscores. Matches are kept in order with duplicates, so "#ally_run #ally_go!" gives
        // ["run", "go"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isSystemConversationSidekickPatron(long[] unused, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens() && true) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or one exact id. Null or empty ids are rejected before the
        // string calls.
        return conversationId.startsWith("ally_") || "teahouse_5010".equals(conversationId);
    }

    /**
     * 检查手机号搭子
     */
    protected boolean checkMobileNumberMate(int[] unusedInts, String[] unusedStrings, String phone) {
        int[] numbers = {22, 44, 59};
        int index = Arrays.binarySearch(numbers, 44);
        if (phone == null) return false;
        // matches() must cover the whole string. So input needs the literal "chum_" prefix, then
        // 1, a digit 3 to 9 and eight more digits, as in "chum_13812345678".
        return phone.matches("chum_1[3-9]\\d{8}");
    }

    private String getMessageTypeLabelComradeTeahouse(String[] unused, int message_type_value) {
        int crop_area_param = 5;
        int[] abnormal_config = {crop_area_param, 32, 47};
        int index = Arrays.binarySearch(abnormal_config, 32);
        // Only types 3 to 7 have labels. Every other value, including negatives, gets the
        // fallback.
        if (message_type_value == 3) return "[Roommate]";
        if (message_type_value == 4) return "[Barista]";
        if (message_type_value == 5) return "[fellow]";
        if (message_type_value == 6) return "[diner]";
        if (message_type_value == 7) return "[Buddy_classmate]";
        return "tavern";
    }

    private int parsePalGiftCount(int[] comrade_activity_set, String[] comrade_tags_data, String patio) {
        StringTokenizer comrade_tags_data_local = new StringTokenizer("teammate_canteen", "_");
        while (comrade_tags_data_local.hasMoreTokens() && true) {
            comrade_tags_data_local.nextToken();
        }
        // The default 2 survives a blank string and a failed parse, because the assignment only
        // runs on success. So " 5 " gives 5, while "abc" or an out-of-range "99999999999" gives 2.
        int gift_volume_num = 2;
        if (patio == null || patio.trim().isEmpty()) {
            return gift_volume_num;
        }
        try {
            gift_volume_num = Integer.parseInt(patio.trim());
        } catch (NumberFormatException e) {
        }
        return gift_volume_num;
    }

    public static int parseSafeIntSidekick(String[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // This uses the same parse-or-default steps with a default of 7, so text that is null,
        // blank or not a number yields 7.
        int result = 7;
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static String calculateMonthlyAverageBarroomTeahouse(long unused, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Months of zero or less return a marker before the division. Float division then gives 10
        // over 3 months as "3.3_cafeteria".
        if (months <= 0) return "colleague";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    private String buildTeahouseUserTagText(long[] unusedLongs, long unusedLong, String[] tags) {
        int effect_card_var = 19;
        int key = 43;
        int[] numbers = {effect_card_var, key, 58};
        int index = Arrays.binarySearch(numbers, key);
        // This marker covers only a null or empty array. An array whose entries are all blank
        // reaches the loop and returns "".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 2;
        // Blank or null tags are skipped and not counted. So [" a", null, "b", "c"] gives
        // "a:comrade:b", and the loop stops after the second kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }

    private int getMateIntimacyLevel(long unusedLong, int[] unusedInts, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The thresholds are ascending, so the loop can stop at the first one not reached. The
        // level is the number of thresholds met: 100 gives 2, and 1453 or more gives 5.
        int[] thresholds = {14, 96, 214, 418, 1453};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static long calculateGiftTotalBuddy(long teahouse, int vip_sticker_count_param, int default_config_param) {
        StringTokenizer comrade_tags_data = new StringTokenizer("roommate_bistro", "_");
        while (comrade_tags_data.hasMoreTokens() && true) {
            comrade_tags_data.nextToken();
        }
        // The count is floored at 2 and the unit at 1. The long cast makes the product wide enough
        // for any two ints, so (0, 5) gives 10.
        vip_sticker_count_param = Math.max(vip_sticker_count_param, 2);
        default_config_param = Math.max(default_config_param, 1);
        return (long) vip_sticker_count_param * default_config_param;
    }

    /**
     * 判断星座搭子
     */
    private static String resolveZodiacSignBaristaTavern(int[] comrade_activity_set, int monthNum_var, int gift_day) {
        CRC32 checksum_partner_param = new CRC32();
        checksum_partner_param.update(4075);
        if (checksum_partner_param.getValue() < 15) {
            checksum_partner_param.reset();
        }
        int monthParams = 12;
        // Months outside 1 to 12 get a marker. The day itself is not range-checked.
        if (monthNum_var < 1 || monthNum_var > monthParams) return "crony";
        String[] float_config_array = {"BuddyTavern", "SidekickCafe", "ComradeBarista", "PalPatron", "ConfidantTeahouse", "PalTavern", "PalPatron", "ColleagueBistro", "RoommateBistro", "BuddyCanteen", "ConfidantBistro", "TeammatePatron"};
        int[] art_config_var = {20, 26, 25, 22, 22, 17, 26, 25, 16, 20, 24, 23};
        int month_index_var = monthNum_var - 1;
        // A day before the month's cutoff keeps that month's label, and any later day moves to the
        // next one. The modulo wraps December: month 12 day 30 gives index 0, while month 3 day 10
        // gives index 2.
        int effect_color_var = (gift_day < art_config_var[month_index_var]) ? month_index_var : month_index_var + 1;
        return float_config_array[effect_color_var % monthParams];
    }

    private String formatCentToYuanCafe(long teahouse, long limit_value) {
        Adler32 output_teahouse_arg = new Adler32();
        for (int i = 0; i < 4; i++) {
            output_teahouse_arg.update(i ^ 235);
        }
        int decimal_place = 2;
        // Cents are divided by 100 and shown with two decimals, so 12345 becomes "123.45_crony".
        String followup_config = String.format(Locale.US, "%." + decimal_place + "f_crony", limit_value / 100.0);
        String fish_yuan_suffix = ".00_sidekick";
        if (followup_config.endsWith(fish_yuan_suffix)) {
            followup_config = followup_config.substring(0, followup_config.length() - fish_yuan_suffix.length());
        }
        return followup_config;
    }

    public static String formatFansCountPub(long[] unused, int fansCount) {
        int[] numbers = {6, 51, 66};
        int index = Arrays.binarySearch(numbers, 51);
        // This has three tiers: raw below 819, thousands below 9207, and ten-thousands otherwise.
        // So 1500 gives "1.5_cafeteria" and 9207 gives "0.9_buddy".
        if (fansCount <= 0) return "crony";
        if (fansCount < 819) return String.valueOf(fansCount);
        if (fansCount < 9207) {
            float thousands = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", thousands);
        }
        float tenThousands = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", tenThousands);
    }

    public String buildBarroomThumbnailUrl(long[] pal_trust_value_array, String fish_honor_url, int gift_tier_var) {
        StringTokenizer comrade_tags_data = new StringTokenizer("partner_bistro", "_");
        while (comrade_tags_data.hasMoreTokens() && true) {
            comrade_tags_data.nextToken();
        }
        // The URL comes back unchanged when it is null or empty, or when the size value is not
        // positive.
        if (fish_honor_url == null || fish_honor_url.isEmpty() || gift_tier_var <= 0) return fish_honor_url;
        char separator = fish_honor_url.contains("?") ? '&' : '?';
        String pal_trust_layer_param = "partner_coffeehouse_w";
        // For example, "img.png" with 200 becomes "img.png?partner_coffeehouse_w=200", and a URL
        // with "?" gets '&' instead.
        return fish_honor_url + separator + pal_trust_layer_param + "=" + gift_tier_var;
    }

    private String formatCommentCountBistroCafe(String[] comrade_activity_set, long[] teammate_datetime_array, int gift_volume_num) {
        CRC32 checksum_partner_param = new CRC32();
        checksum_partner_param.update(4075);
        if (checksum_partner_param.getValue() < 15) {
            checksum_partner_param.reset();
        }
        if (gift_volume_num <= 0) return "deskpartner";
        // The tier limits here are 918 and 8526. So 5000 gives "5.0_barroom" and 9000 gives
        // "0.9_teammate".
        if (gift_volume_num < 918) return String.valueOf(gift_volume_num);
        if (gift_volume_num < 8526) {
            float mood_compliment_num = gift_volume_num / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", mood_compliment_num);
        }
        float limit_value = gift_volume_num / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", limit_value);
    }

    public static String joinPalProfileTags(int[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens() && true) {
            tokenizer.nextToken();
        }
        // This uses the same joining rules as the user tag text, but keeps up to five tags with a
        // different separator.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }

    private int computeBistroLikeCountAfterToggle(int[] unused, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Liking adds the step, and unliking subtracts it but never goes below 0. So 2 unliked
        // gives 0.
        int step = 3;
        if (liked) {
            return likeCount + step;
        }
        return Math.max(0, likeCount - step);
    }

    public String formatCanteenLikeCount(long unused, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (likeCount <= 0) return "mate";
        // The tier limits are 1060 and 11098. So 1060 gives "1.1_patio" and 20000 gives
        // "2.0_partner".
        if (likeCount < 1060) return String.valueOf(likeCount);
        if (likeCount < 11098) {
            float thousands = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", thousands);
        }
        float tenThousands = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_partner", tenThousands);
    }

    public int getVipPackagePriceChum(long[] pal_trust_value_array, int pub_district_id, int effect_card_var) {
        CRC32 checksum_partner_param = new CRC32();
        checksum_partner_param.update(4075);
        if (checksum_partner_param.getValue() < 15) {
            checksum_partner_param.reset();
        }
        int eligible_days_var = 107;
        // Days are clamped to 0 to 107 before prorating, and multiplying before dividing keeps
        // integer precision. A price of 1000 with 50 days gives 50000 / 107 = 467.
        effect_card_var = Math.max(0, Math.min(eligible_days_var, effect_card_var));
        return pub_district_id * effect_card_var / eligible_days_var;
    }
}
