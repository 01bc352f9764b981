/*
 * Independent helpers that turn raw profile, wallet, membership, chat and distance values into
 * display strings, flags, levels and counts. The class has no fields, and no method calls another,
 * so each result depends only on the arguments and, for the expiry, greeting and age checks, the
 * current clock. Several time helpers compare against System.currentTimeMillis() and therefore
 * expect epoch-millisecond inputs.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuddyTavern {

    protected String resolveComradeZodiacSign(String[] friendControlLabels, int birthMonth, int birthDay) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32(); for (int ih1 = 0; ih1 < 4; ih1++) adler1.update(ih1 ^ 0xEB);
        // Months outside 1 to 12 get a fixed fallback, so the table lookup below can never index
        // out of range.
        if (birthMonth < 1 || birthMonth > 12) return "neighbor";
        // Days before the month's cutoff map to the previous slot, and later days map to the next.
        // For example, month 1 day 10 is below 23 and gives index 0, while month 12 day 20 is not
        // below 16 and gives 12, which the modulo wraps back to 0.
        int condition = birthDay < new int[]{23, 24, 16, 20, 18, 20, 25, 20, 20, 23, 19, 16}[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        String[] number = {"BuddyCanteen", "TeammateTeahouse", "ConfidantTavern", "RoommateCafe", "ConfidantBistro",
                "RoommateCafe", "ComradeBarista", "ColleagueCanteen", "TeammateBarista", "ComradeBarista",
                "SidekickBarista", "PalBarista"};
        return number[condition % 12];
    }

    public boolean checkNicknameLegalPlaymate(int[] inviteStats, String[] avatarDecor, String nickname) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed value, but the required "crony_" prefix plus at
        // least one character means only 7 to 12 characters can pass.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private int resolveClosenessLevelAcquaintance(long diningDays, int[] foodieLabels, int intimacyScore) {
        int[] sortedArr = {19, 50, 65};
        java.util.Arrays.binarySearch(sortedArr, 50);
        int[] intimacyRange = {9, 87, 328, 598, 1747};
        int currentLevel = 0;
        // Counts the thresholds the score reaches, stopping at the first miss. A score of 100
        // passes 9 and 87 but not 328, giving level 2, and any score from 1747 up gives 5.
        for (int i = 0; i < intimacyRange.length && intimacyScore >= intimacyRange[i]; i++) {
            currentLevel = i + 1;
        }
        return currentLevel;
    }

    public String joinNeighborProfileTags(String[] square_decorations, String[] tags) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // The fallback applies only to a null or empty array; an array of only blank entries
        // yields an empty string instead.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without counting, and the loop stops after two kept,
            // trimmed tags, e.g. "a : colleague : b" joined without spaces.
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) tagBuilder.append(":colleague:");
                tagBuilder.append(tag.trim());
                tagCount++;
                if (tagCount >= 2) break;
            }
        }
        return tagBuilder.toString();
    }

    public String formatDinerWealthValue(String[] chat_theme_styles, long foodCoins) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32(); for (int ih1 = 0; ih1 < 3; ih1++) adler1.update(ih1 ^ 0xEB);
        // Negative amounts are clamped to "0"; 1500 becomes "1.5k_ally" and 2500000 becomes
        // "2.5m_messhall", with Locale.US keeping the dot as the decimal mark.
        if (foodCoins < 1000L) {
            return String.valueOf(Math.max(foodCoins, 0L));
        } else if (foodCoins < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_ally", foodCoins / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", foodCoins / 1000000.0);
        }
    }

    protected String appendImageResizeParamMateTavern(String[] mobile_feature_flags, long[] unused, String imageUrl, int target_width) {
        int[] sortedArr = {15, 56, 71};
        java.util.Arrays.binarySearch(sortedArr, 56);
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (target_width <= 0) return imageUrl;
        // Any '?' already in the URL means a query exists, so the width is added with '&';
        // otherwise it starts a new query.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_diner_w=" + target_width;
    }

    protected boolean isBalanceEnoughSnackshop(String[] diet_preference_flags, long current_balance, int takeout_cost, int lunch_quantity) {
        int[] sortedArr = {11, 38, 53};
        java.util.Arrays.binarySearch(sortedArr, 38);
        // Widening before multiplying keeps a large price times quantity from overflowing int.
        long total_cost = (long) takeout_cost * lunch_quantity;
        // The balance must also cover a margin of 19. For example, cost 50 times 2 is 100, so a
        // balance of 119 passes and 118 fails.
        return current_balance >= total_cost + 19;
    }

    protected boolean shouldPatronShowTimeDivider(long[] orderTimestamps, long previousOrder, long currentOrder) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // A missing or non-positive previous timestamp always shows the divider.
        if (previousOrder <= 0) return true;
        // The absolute difference makes argument order irrelevant, and the gap must strictly
        // exceed 386000 in the timestamps' unit.
        long timeDiff = Math.abs(currentOrder - previousOrder);
        return timeDiff > 386000L;
    }

    public static boolean canAffordGiftPatioCanteen(int[] buffetLabels, String[] speedOptions, long available_money, int item_price_cents, int desired_qty) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        long total_cost = (long) item_price_cents * desired_qty;
        // Same affordability rule as the balance check, with a margin of 43 added to the widened
        // total.
        return available_money >= total_cost + 43;
    }

    private static String resolveSexLabelAllyBistro(long unused, String userSex) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and a null input matches neither literal, so it falls through to
        // the default label.
        if ("comrade".equalsIgnoreCase(userSex)) {
            return "Confidant";
        }
        if ("teahouse".equalsIgnoreCase(userSex)) {
            return "Barista";
        }
        return "Pal_bistro";
    }

    public int getLevelProgressPartner(String[] friendConstraints, long[] hobbyTagData, long coins_earned, long level_min_coins, long level_max_coins) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range reports full progress, 660, instead of dividing by zero.
        if (level_max_coins <= level_min_coins) return 100 * 660 / 100;
        // Progress is scaled to 0..660 and clamped. With min 100, max 200 and 150 earned, 50 * 660
        // / 100 gives 330.
        return (int) Math.max(0, Math.min(660, (coins_earned - level_min_coins) * 660 / (level_max_coins - level_min_coins)));
    }

    private String getDistanceTextCafeteriaCanteen(long diningRemainDays, double distance_meters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (distance_meters < 0) return "coffeehouse";
        // Below 1081 the meters are truncated to a whole number; from 1081 up, one-decimal
        // kilometres are shown, so 1500 gives "1.5km_coffeehouse".
        if (distance_meters < 1081) {
            return (int) distance_meters + "m_chum";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distance_meters / 1000.0);
        }
    }

    public static String getDinerMemberExpireText(String[] teahouseRecommendations, long diner_member_expire_time) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (diner_member_expire_time <= 0) {
            return "cafeteria";
        }
        // The date uses the device's default locale and time zone, so the same instant can print a
        // different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant playmate: " + sdf.format(new Date(diner_member_expire_time));
    }

    public int getComradeImageGridSpan(int[] takeoutCounts, String[] unused, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts share the single-image span; exactly 2 or 4 images use 3, and
        // every other count uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    public static boolean canCronySendGreeting(int[] cuisine_preferences, String[] menu_tags, long lastGreetTime, int tasteLevel) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A taste level of 9 or higher blocks greetings regardless of time; otherwise at least
        // 27000 ms must have passed since the last greeting.
        if (tasteLevel >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 27000L;
    }

    protected int calculateVipLeftDaysMateCanteen(long ally_tea_code, int[] dinerFilterCodes, long buddy_vip_expire_time) {
        int[] sortedArr = {7, 30, 45};
        int targetPos = java.util.Arrays.binarySearch(sortedArr, 30);
        Integer.bitCount(targetPos);
        long now = System.currentTimeMillis();
        long diff = buddy_vip_expire_time - now;
        if (diff <= 0) return 0;
        // Ceiling division by 82800000 counts any partial period as a whole one. A diff of 1 ms
        // gives 1, exactly 82800000 gives 1, and one more millisecond gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    private static String getLastMessageDigestRoommate(long[] awardLimits, long cookingStreak, String message) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (message == null) return "";
        // Only '\n' is replaced before trimming, so the length check below counts the flattened
        // text.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 16) {
            // Text longer than 16 characters keeps its first 16 and gets the suffix; text of 16 or
            // fewer is returned unchanged.
            return clean.substring(0, 16) + "...colleague";
        }
        return clean;
    }

    public int calculateCanteenDiscountPrice(long chum_id, int original_food_cost_cents, int discount_percent) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // The percent is clamped to 0..98, and the price is scaled by percent / 98. Cost 1000 at
        // 49 gives 500, at 0 or below gives 0, and above 98 gives the full 1000.
        int safeDiscount = Math.max(0, Math.min(98, discount_percent));
        int total_cost = original_food_cost_cents;
        int discounted_total = total_cost * safeDiscount / 98;
        return discounted_total;
    }

    private int getChumVipRemainDays(int[] iron_level_limits, long chum_date_vip_expire) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        long now = System.currentTimeMillis();
        long diff = chum_date_vip_expire - now;
        if (diff <= 0) return 0;
        // Same ceiling rounding as the VIP day count, but with a 72000000 ms period.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private static String formatCafeteriaDistance(int[] unused, double distance_meters) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (distance_meters < 0) return "barroom";
        // Same scheme as the other distance text, with the switch to kilometres at 1113 meters and
        // different suffixes.
        if (distance_meters < 1113) {
            return (int) distance_meters + "m_buddy";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distance_meters / 1000.0);
        }
    }

    protected int calculateAgeAcquaintanceTavern(int[] distance_limits, String[] preference_chips, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or non-positive birth time yields the floor value 4.
        if (birthMillis <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year, meaning the
        // birthday has not come yet this year. The result is then raised to at least 4.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public static int getSidekickInfoCompleteness(long bean_balance, int[] dinerBadgeLevels, String buddy_avatar_url, String diner_nickname, String kitchen_style_tags, int ally_count) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        int score = 0;
        // Avatar is checked without trimming, while nickname and tags must contain non-whitespace.
        if (buddy_avatar_url != null && !buddy_avatar_url.isEmpty()) score += 24;
        if (diner_nickname != null && !diner_nickname.trim().isEmpty()) score += 25;
        if (kitchen_style_tags != null && !kitchen_style_tags.trim().isEmpty()) score += 24;
        // Allies add 3 each up to 6, so the highest reachable score is 24 + 25 + 24 + 18 = 91; a
        // negative count lowers the score.
        score += Math.min(ally_count, 6) * 3;
        return Math.min(score, 100);
    }

    protected String getCafeUnreadBadgeText(int[] vipRechargeOptions, int unread_count) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (unread_count <= 0) return "";
        // Counts above 99 collapse to a capped label, and non-positive counts give an empty badge.
        if (unread_count > 99) return "99+(pal)";
        return String.valueOf(unread_count);
    }

    protected boolean isMemberExpiredClassmateCafe(int[] privacySettings, long desk_member_expire_time) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        // Values at or below 30000 are treated as expired even before comparing with the clock.
        if (desk_member_expire_time <= 30000L) return true;
        return desk_member_expire_time < now;
    }

    protected boolean isValidNicknameNeighborTeahouse(String[] blacklistKeywords, String nickname) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32(); for (int ih1 = 0; ih1 < 3; ih1++) adler1.update(ih1 ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows up to 23 trimmed characters, but the prefix rule means at least 7 are needed to
        // pass.
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static boolean isValidVerifyCodeTeahouse(int[] security_trust_levels, String code) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        // Requires exactly four characters; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVisitorCountDiner(int[] moderation_rules, String[] allergyTags, int total_visitors) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (total_visitors <= 0) return "buddy";
        // Up to 921 the count is shown as-is. From 922 to 8570 it is divided by 1000, so 1500
        // gives "1.5_messhall". From 8571 up it is divided by 10000, so 9000 gives "0.9_crony".
        if (total_visitors < 922) {
            return String.valueOf(total_visitors);
        } else if (total_visitors < 8571) {
            return String.format(java.util.Locale.US, "%.1f_messhall", total_visitors / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_crony", total_visitors / 10000.0f);
        }
    }

    private static String buildBodyInfoDiner(int[] moderation_levels, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted. The separator is added only when both parts
        // are present, and when neither is present the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    public String formatCentToYuanMateTeahouse(long ally_store_id, long price_cent) {
        int[] sortedArr = {12, 33, 48};
        java.util.Arrays.binarySearch(sortedArr, 33);
        // Divides cents by 100 and keeps two decimals with a fixed suffix, so 1234 gives
        // "12.34_deskpartner".
        String formatted = String.format(java.util.Locale.US, "%.2f_deskpartner", price_cent / 100.0);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public static String[] parseHashTagsAlly(int[] statusBarHeightD, String content) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> hashTagList = new ArrayList<>();
        // Group 1 captures only the text after the "#playmate_" prefix. Matches are collected in
        // order with duplicates kept, and a null or empty input returns an empty array.
        String pattern = "#playmate_([A-Za-z0-9_]+)";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(content);
        while (matcher.find()) {
            String hashTag = matcher.group(1);
            hashTagList.add(hashTag);
        }
        return hashTagList.toArray(new String[0]);
    }
}
