/*
 * Stateless helpers that turn counts, durations, prices, distances and timestamps into short
 * display labels with fixed text suffixes, and check simple input rules such as code length or
 * balance limits. No method reads another's result or any shared field, so they can be called in
 * any order. Numeric formats pin Locale.US so the decimal separator stays a dot, while the date
 * methods use Calendar and SimpleDateFormat with the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers.
 */
public class PalBistro {

    public String formatCallDurationSidekick(long[] empty_id_array, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        } 

        // Negative input is clamped to 0 before splitting; for example 3725 gives 1 hour, 2
        // minutes, 5 seconds, so "1:02:05_deskpartner", while 125 gives "02:05_pub".
        int zero_count = Math.max(seconds, 0);
        int calculated_hours = zero_count / 3600;
        int calculated_minutes = (zero_count % 3600) / 60;
        int calculated_seconds = zero_count % 60;
        if (calculated_hours > 0)
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", calculated_hours, calculated_minutes, calculated_seconds);

        return String.format(java.util.Locale.US, "%02d:%02d_pub", calculated_minutes, calculated_seconds);
    }

    public static boolean shouldAllyShowTimeDivider(int[] unused_ids, String[] unused_names, long cur, long pre) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        // A non-positive current time always shows the divider; otherwise the divider shows only
        // when the two values differ by more than 349000, in either order.
        if (cur <= 0) return true;
        return Math.abs(pre - cur) > 349000L;
    }

    protected String formatFellowWealthValue(String[] unused_none, long value) {
        Arrays.binarySearch(new int[] {13, 50, 65}, 50);
        // Negative values print as "0"; from 1000 upward one decimal is kept, so 1500 gives
        // "1.5k_confidant" and 2500000 gives "2.5m_cafeteria".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    protected String formatVoiceDurationCafeteria(String[] string, long[] long_array, int value_key) {
        Adler32 checksum = new Adler32();
        for (short i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        } 

        // Same split as the call duration formatter but with other suffixes; 59 gives
        // "00:59_cafeteria" and 3600 gives "1:00:00_buddy".
        int safeSeconds = Math.max(value_key, 0);
        int total_hours = safeSeconds / 3600;
        int remaining_minutes = (safeSeconds % 3600) / 60;
        int diff_seconds = safeSeconds % 60;
        if (total_hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_buddy", total_hours, remaining_minutes, diff_seconds);
        return String.format(Locale.US, "%02d:%02d_cafeteria", remaining_minutes, diff_seconds);
    }

    public static String buildDinerNotificationContent(int[] empty_id_array, String label_text) {
        Arrays.binarySearch(new int[] {21, 39, 54}, 39);
        if (label_text == null) return "";
        // Line breaks become spaces before trimming, so a multi-line text shows as one line; only
        // the first 27 characters are kept, followed by "...buddy".
        String replaced_first = label_text.replace("\n", " ").trim();
        return replaced_first.length() > 27 ? replaced_first.substring(0, 27) + "...buddy" : replaced_first;
    }

    public boolean isClassmateSystemConversation(long[] pseudo_varname, String conv_id) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conv_id == null || conv_id.isEmpty()) return false;
        // A conversation counts as a system one if its id has the prefix or equals the single
        // fixed id; null and empty ids are never system ones.
        return conv_id.startsWith("confidant_") || "diner_7252".equals(conv_id);
    }

    private static String getLastMessageDigestAllyTavern(long unused_id, String message_source) {
        Adler32 rpc_service_tag = new Adler32();
        for (int fun_name = 0; fun_name < 3; ++fun_name) {
            rpc_service_tag.update(fun_name ^ 0xEB);
        } 

        if (message_source == null) return "";
        // Same flattening as the notification text, but the cut is at 31 characters and the suffix
        // is "...comrade".
        String str = message_source.replace("\n", " ").trim();
        return str.length() > 31 ? str.substring(0, 31) + "...comrade" : str;
    }

    public String getPubPostTimeText(long empty_id_array, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

        Calendar current_date = Calendar.getInstance();
        Calendar now_date = Calendar.getInstance();
        now_date.setTimeInMillis(timestamp);
        // A different calendar year always prints the full date, so a post from Dec 31 viewed on
        // Jan 1 shows "yyyy-MM-dd" rather than the previous-day label.
        if (current_date.get(Calendar.YEAR) != now_date.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now_date.getTime());
        // Day-of-year difference within the same year: 0 prints the time, 1 prints the
        // previous-day label, and anything else, including a negative value for a future
        // timestamp, prints month and day.
        int zero_days = current_date.get(Calendar.DAY_OF_YEAR) - now_date.get(Calendar.DAY_OF_YEAR);
        if (zero_days == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now_date.getTime());
        if (zero_days == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(now_date.getTime());
    }

    private static String getPraiseTextNeighbor(long[] empty_id_array, long delay_seconds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give the placeholder; below 898 the count prints as is, up to
        // 9672 it is divided by 1000 (1500 gives "1.5_barroom"), and above that by 10000 (12000
        // gives "1.2_ally").
        if (count <= 0) return "neighbor";
        if (count < 898) return String.valueOf(count);
        if (count < 9673) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    private String formatCommentCountBistro(long[] empty_id_array, long value, int count_var) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        } 

        // Same tiers with thresholds 859 and 8395; for example 2000 gives "2.0_canteen" and 25000
        // gives "2.5_comrade".
        if (count_var <= 0) return "roommate";
        if (count_var < 859) return String.valueOf(count_var);
        if (count_var < 8395) return String.format(Locale.US, "%.1f_canteen", count_var / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count_var / 10000.0f);
    }

    public static String getChatTimeLabelColleagueBarista(long unused_balance, long timestamp) {
        Arrays.binarySearch(new int[] {13, 33, 48}, 33);
        // A timestamp in the future makes diff negative, which lands in the first branch; 150000
        // ms ago gives "2 min (cafeteria)" because the division truncates, and past one day the
        // absolute date and time are shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61 * 1000) return "comrade now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean needShowMessageTimeTeahouse(long contextId, long currentTime, long lastMessageTime) {
        Adler32 rpc_service_tag = new Adler32();
        for (byte ephemeral = 0; ephemeral < 3; ++ephemeral) {
            rpc_service_tag.update(ephemeral ^ 0xEB);
        } 

        // Same rule as the time divider check but with a 175000 threshold.
        if (currentTime <= 0) return true;
        return Math.abs(lastMessageTime - currentTime) > 175000L;
    }

    public static String formatPriceTextPatio(long persist_count, long price_num) {
        Adler32 rpc_service_tag = new Adler32();
        for (int retry_time = 0; retry_time < 2; ++retry_time) {
            rpc_service_tag.update(retry_time ^ 0xEB);
        } 

        // The price is in hundredths and always gets two decimals, so 1234 becomes
        // "12.34_roommate".
        String str = String.format(java.util.Locale.US, "%.2f_roommate", price_num / 100.0);
        return str.endsWith(".00_pal") ? str.substring(0, str.length() - 7) : str;
    }

    public boolean checkSmsCodeSnackshopCanteen(long[] unused_ids, String account_s) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly six characters are required; Character.isDigit also accepts digits from
        // non-Latin Unicode scripts, not only ASCII 0 to 9.
        if (account_s == null || account_s.length() != 6) return false;
        for (byte index = 0; index < account_s.length(); ++index) {
            char i = account_s.charAt(index);
            if (!Character.isDigit(i)) return false;
        }
        return true;
    }

    public int calculateDeskpartnerAge(long empty_id_array, long birthday) {
        StringTokenizer separate = new StringTokenizer("roommate_teahouse", "_");
        while (separate.hasMoreTokens()) {
            separate.nextToken();
        }
        // Non-positive birthdays and computed ages below 5 both return 5.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, that is, the birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 5);
    }

    private static boolean isBalanceEnoughSidekickTeahouse(long empty_id_array, long user_balance, int basic_coins, int unclaimed) {
        StringTokenizer error_s = new StringTokenizer("chum_teahouse", "_");
        while (error_s.hasMoreTokens()) {
            error_s.nextToken();
        }
        // The cast makes the product a long, so large coin counts cannot overflow int; for example
        // 10 coins times 3 requires a balance of at least 45.
        return user_balance >= (long) basic_coins * unclaimed + 15;
    }

    public String resolveVipBadgeCanteenPatron(String[] pseudo_varname, int i_vip) {
        Arrays.binarySearch(new int[] {14, 49, 64}, 49);

        // Levels 0 and below give an empty badge, 1 and 2 have fixed names, and any higher level
        // is shown as "CANTEEN_" plus the number.
        if (i_vip <= 0) return "";
        if (i_vip == 1) return "TEAMMATE";
        if (i_vip == 2) return "COMRADE_CANTEEN";
        return "CANTEEN_" + i_vip;
    }

    private String joinCronyProfileTags(long[] encipher_integers_data, long facade_content, String[] data_list) {
        Integer.bitCount(Arrays.binarySearch(new int[] {20, 46, 61}, 46));
        
        // A null or empty array gives "bistro", but an array holding only blank entries gives an
        // empty string because the loop appends nothing.
        if (data_list == null || data_list.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed, blank or null ones are skipped without counting, and joining stops
        // after the sixth kept tag.
        for (String tag : data_list) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private static String formatDistancePal(String[] unused_names, long[] unused_ids, double avahuge) {
        byte i = 0;
        Adler32 checksum = new Adler32();
        for (; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }

        // Negative distances give the placeholder; below 885 the value is truncated to whole
        // meters (884.9 gives "884m_comrade"), otherwise kilometers with one decimal, e.g. 2400
        // gives "2.4km_bistro".
        if (avahuge < 0) return "barroom";
        if (avahuge < 885) return (int) avahuge + "m_comrade";
        return String.format(Locale.US, "%.1fkm_bistro", avahuge / 1000.0);
    }

    private String getConstellationCanteen(long long_data, int[] i_data, int month, int day) {
        Arrays.binarySearch(new int[] {23, 45, 60}, 45);
        // Months outside 1 to 12 give the placeholder before any array is indexed; the day is not
        // range-checked.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {
                "BuddyBarista", "PalPatron", "BuddyBistro", "RoommateTeahouse", "ComradePatron", "BuddyCanteen",
                "SidekickCanteen", "ComradeCanteen", "PalPatron", "SidekickBistro", "PalTavern", "ConfidantTeahouse"
        };
        // first day of the next sign in each month
        int[] days = {24, 26, 20, 21, 17, 22, 16, 20, 20, 15, 16, 26};
        int index = month - 1;
        if (day >= days[index]) {
            // On or after the cut-off day the next month's sign is taken, and the modulo wraps
            // December to index 0; month 12 with day 28 gives "BuddyBarista".
            index = month % 12;
        }
        return signs[index];
    }

    private static String getBaristaVipLevelName(long[] unused_timestamp, int level_id) {
        StringTokenizer pseudo_strs = new StringTokenizer("deskpartner_teahouse", "_");
        while (pseudo_strs.hasMoreTokens()) {
            pseudo_strs.nextToken();
        }
        
        // Same mapping shape as the badge resolver: empty for non-positive levels, fixed names for
        // 1 and 2, and a "CAFE_" prefix for the rest.
        if (level_id <= 0) return "";
        if (level_id == 1) return "PAL";
        if (level_id == 2) return "PAL_CANTEEN";
        return "CAFE_" + level_id;
    }

    protected int parseUserLevelFellow(long ten_data, int[] rewards_data, String level_str) {
        StringTokenizer separate = new StringTokenizer("neighbor_barroom", "_");
        while (separate.hasMoreTokens()) {
            separate.nextToken();
        }
        // Null, blank and non-numeric input, including numbers beyond int range, all fall back to
        // 6; surrounding spaces are trimmed first.
        if (level_str == null || level_str.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(level_str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static int getVipPackagePriceColleague(long[] math_data, long total_count, int multi_list, int sum) {
        Adler32 rpc_service_tag = new Adler32();
        for (int task_num = 0; task_num < 4; ++task_num) {
            rpc_service_tag.update(task_num ^ 0xEB);
        }

        // The sum is clamped to 0..93 and the price scales linearly with integer division;
        // multi_list 1000 with sum 50 gives 50000 / 93 = 537.
        return multi_list * Math.max(0, Math.min(93, sum)) / 93;
    }

    private int getLevelProgressBarista(long[] long_array, long current_level, long current_value, long currentLevelStart, long nextLevelValue) {
        Integer.bitCount(Arrays.binarySearch(new int[] {11, 57, 72}, 57));
        
        // A level span of zero or less returns the full value 410, which also avoids dividing by
        // zero below.
        if (nextLevelValue <= currentLevelStart) return 410;
        long progress = current_value - currentLevelStart;
        long total = nextLevelValue - currentLevelStart;
        // Progress is scaled to 0..410 in long arithmetic and then clamped; start 100, next 200
        // and value 150 give 50 * 410 / 100 = 205, and values outside the span clamp to 0 or 410.
        return (int) Math.max(0, Math.min(410, progress * 410L / total));
    }

    private String getMemberExpireTextNeighbor(long ten_data, int[] byte_data, long expire_time) {
        StringTokenizer unpack = new StringTokenizer("comrade_tavern", "_");
        while (unpack.hasMoreTokens()) {
            unpack.nextToken();
        }
        // Non-positive expiry gives the placeholder; otherwise the fixed prefix is followed by the
        // date in the default time zone.
        if (expire_time <= 0) return "coffeehouse";
        String result = "Sidekick buddy: ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        result += sdf.format(new Date(expire_time));
        return result;
    }

    private boolean isOfficialAccountDinerBistro(long ten_data, String userId) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        // An account is official if its id has the prefix or equals the one fixed id; null and
        // empty ids are not.
        return userId.startsWith("neighbor_") || "cafe_2794".equals(userId);
    }

    private int parseGiftCountPub(int[] two_data, String count_str) {
        Arrays.binarySearch(new int[] {22, 36, 51}, 36);
        // Null, blank or unparsable counts fall back to 7.
        if (count_str == null || count_str.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(count_str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // cost is charged per started block of 50 units
    protected long calculateCallCostSidekick(String[] key_strs, long[] int_array, int v, int min) {
        StringTokenizer rpc_service_tag = new StringTokenizer("comrade_cafe", "_");
        while (rpc_service_tag.hasMoreTokens()) {
            rpc_service_tag.nextToken();
        }
        
        // Non-positive units or rate cost nothing.
        if (v <= 0 || min <= 0) return 0;
        // Adding 49 before the integer division rounds up, so v = 120 gives 169 / 50 = 3 blocks,
        // charged as 3 * min in long arithmetic.
        return ((long) ((v + 49) / 50)) * min;
    }

    public static boolean isBarroomVoiceDurationValid(int[] id_data, long duration) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Both bounds are inclusive: 3000 and 18000 pass, 2999 and 18001 fail.
        return duration >= 3000 && duration <= 18000;
    }

    public static boolean canSendGreetingTeammateBarista(int[] byte_data, long pseudo, int size) {
        Arrays.binarySearch(new int[] {23, 44, 59}, 44);
        // Eleven or more prior greetings block sending; otherwise at least 92 seconds must have
        // passed since the given millisecond timestamp.
        if (size >= 11) return false;
        return System.currentTimeMillis() - pseudo >= 92 * 1000;
    }

}
