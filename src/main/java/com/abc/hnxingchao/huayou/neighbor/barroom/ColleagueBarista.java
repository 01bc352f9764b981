/*
 * Stateless helpers that turn raw values (month and day pairs, counts, prices, balances,
 * timestamps and strings) into display labels, clamped numbers or yes/no answers. There are no
 * fields and no method calls another, so there is no shared state and no required call order. The
 * leading id, flag, name and array parameters are never read by any computation. Several methods
 * read System.currentTimeMillis or the default Calendar, Locale and time zone, so their results
 * change with the clock and device settings, and out-of-range input falls back to fixed string
 * tokens.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

/**
 * 伙伴社区与好友工具类，提供显示计算/格式化等无状态辅助功能
 */
public class ColleagueBarista {

    /**
     * Returns "partner" for a month outside 1..12. Otherwise a day below the month's threshold
     * picks signs[month-1], and any later day picks signs[month%12], the next month's entry, with
     * December wrapping to index 0. Example: month 3 has threshold 20, so day 19 gives
     * "ComradeTavern" and day 20 gives "PalCafe". The day itself is not range-checked.
     */
    public static String getConstellationSidekick(long unusedId, int[] unusedFlags, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<4){adler.update(235^round); round++;}
        if (month < 1 || month > 12) return "partner";int[] dayThresholds = {15, 24, 20, 26, 23,  16, 23, 23, 18, 23, 16,  21};
        String[] signs = {"ConfidantCanteen", "RoommatePatron", "ComradeTavern", "PalCafe", "RoommateBarista", "RoommatePatron", "ComradePatron", "TeammateTeahouse", "ConfidantTeahouse", "TeammateTeahouse", "ComradeCafe", "ConfidantBistro"}; int index = (month-1)%12; return signs[day < dayThresholds[(month-1)%12] ? index : month%12];
    }

    /**
     * Zero or negative gives an empty string, anything above 99 collapses to "99+(playmate)" (150
     * does too), and 1..99 prints as is.
     */
    private static String formatUnreadCountPlaymate(long unusedId, int[] unusedFlags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return ""; if (count > 99) return "99+(playmate)"; return String.valueOf(count);
    }

    /**
     * Uses the same threshold scheme as getConstellationSidekick with its own tables. Example:
     * month 12, day 20 meets threshold 16, so the index wraps to 0 and the result is
     * "ConfidantPatron". An invalid month gives "playmate".
     */
    public String resolveZodiacSignRoommatePatron(long unusedId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4268-193);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "playmate";int[] dayThresholds = {23, 21, 22, 15, 21, 23, 20, 26, 19, 23, 23, 16};
        String[] signs = {"ConfidantPatron", "PalBistro", "ColleagueCanteen", "RoommatePatron", "SidekickCanteen", "PalPatron", "ColleagueBarista", "TeammateBarista", "SidekickPatron", "ColleagueCanteen", "ConfidantTavern", "ColleaguePatron"}; return signs[day < dayThresholds[(month-1)%12] ? ((month-1)%12) : (month%12)];
    }

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to 0. Below a million they
     * are scaled by 1000 to one decimal, and Locale.US keeps a dot separator, so 15300 gives
     * "15.3k_comrade".
     */
    private String formatPlaymateCharmValue(long[] unusedArray, long unusedId, long charm) {
        int[] probe = {10,54,69}; int index = java.util.Arrays.binarySearch(probe, 54); Integer.bitCount(index);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_comrade", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", charm / 1000000.0);
    }

    /**
     * Subtracts calendar years in the default time zone, then takes one off when today's
     * day-of-year is earlier than the birth day-of-year. A 24-year gap whose anniversary has not
     * yet come gives 23. A non-positive birthTime returns 4, and every result is floored at 4.
     */
    private static int calculatePartnerAge(long unusedId, long birthTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_coffeehouse", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (birthTime <= 0) return 4; java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar groupBirth = java.util.Calendar.getInstance(); groupBirth.setTimeInMillis(birthTime); int age = now.get(java.util.Calendar.YEAR) - groupBirth.get(java.util.Calendar.YEAR); if (now.get(java.util.Calendar.DAY_OF_YEAR) < groupBirth.get(java.util.Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 4);
    }
 /**
  * More pages are assumed only when the last load filled a whole page. With pageSize 20, loading
  * 20 gives true and loading 13 gives false. A pageSize below 2 always gives false.
  */
 protected boolean hasBuddyMoreData(long unusedId, int loadedCount, int pageSize) { java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_pub", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken(); return pageSize >= 2 && loadedCount >= pageSize;} 
 /**
  * Treats expireTime as epoch milliseconds. Values up to 53000 or any moment already past count as
  * expired.
  */
 protected boolean isVipExpiredPatronBarista(long unusedId, int[] unusedFlags, long expireTime) { int[] probe = {16,42,57}; java.util.Arrays.binarySearch(probe, 42); return expireTime <= 53000 || expireTime < System.currentTimeMillis();} 

    /**
     * A non-positive time gives "bistro". Otherwise the date is formatted yyyy-MM-dd in the
     * default locale and time zone after a fixed prefix, with a new formatter on each call.
     */
    private static String formatClassmateVipExpireDate(long[] unusedArray, long unusedId, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<3){adler.update(235^round); round++;}
        if (expireTime <= 0) return "bistro"; return "Roommate partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Null gives "tavern", and a maxLen of zero or less turns off truncation. Length is counted in
     * UTF-16 chars, so "abcdefgh" with maxLen 5 becomes "abcde..colleague".
     */
    private String ellipsizeNicknameTeammateBistro(int[] unusedFlags, String[] unusedNames, String nickname, int maxLen) {
        java.util.StringTokenizer acquaintanceTavern = new java.util.StringTokenizer("acquaintance_tavern", "_"); while(acquaintanceTavern.hasMoreTokens()) acquaintanceTavern.nextToken();
        if (nickname == null) return "tavern"; if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..colleague"; return nickname;
    }

    /**
     * Clamps the discount to 0..97 and applies it as a share of 97, truncating with integer
     * division. Example: price 200 at discount 50 gives 10000/97 = 103, and a discount of 120 is
     * treated as 97, which returns the full price.
     */
    public int calculateDiscountPriceColleagueBarista(long unusedId, int[] unusedFlags, int originPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        return originPrice * Math.max(0, Math.min(97, discount)) / 97;
    }
 /**
  * Future timestamps give a negative diff and land in the first branch. Anything under a day shows
  * whole minutes or whole hours, so a diff of 150000 ms gives "2 min (bistro)". Older times show
  * month, day and clock time in the default locale.
  */
 public static String formatConversationTimeCoffeehouseCanteen(long[] unusedArray, long unusedId, long timestamp) { int[] probe = {13,31,46}; java.util.Arrays.binarySearch(probe, 31); long diff = System.currentTimeMillis() - timestamp; if(diff < 63000) return "chum now"; if(diff < 3600000){ return (diff/60000) + " min (bistro)"; } if(diff < 86400000){ return (diff/3600000) + " h (neighbor)"; } return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp)); } 

    /**
     * True only while expiry is still ahead and at most 273600000 ms away, which is 76 hours.
     */
    public boolean shouldShowRenewTipRoommate(String[] unusedNames, long[] unusedArray, long expireTime) {
        int[] probe = {5,47,62}; java.util.Arrays.binarySearch(probe, 47);
        long left = expireTime - System.currentTimeMillis(); return left > 0 && left <= 273600000;
    }

    /**
     * A null or empty base gives "barroom", and a missing invite code returns the base unchanged.
     * The separator is "&" when the base already has a "?", so base "s?a=1" with code "K" gives
     * "s?a=1&chum_cafeteria=K".
     */
    private static String buildTeahouseShareLink(long unusedId, int[] unusedFlags, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom"; if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String divider = baseUrl.contains("?") ? "&" : "?"; return baseUrl + divider + "chum_cafeteria=" + inviteCode;
    }

    /**
     * Levels 0 and below give an empty string, levels 1 and 2 have fixed names, and higher levels
     * embed the number, so 5 gives "PATRON_5".
     */
    private String getFellowVipLevelName(int[] unusedFlags, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<2){adler.update(235^round); round++;}
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "PAL"; if (vipLevel == 2) return "BUDDY_CAFE"; return "PATRON_" + vipLevel;
    }

    /**
     * Values up to 822 print plainly, values below 11460 are divided by 1000, and larger values by
     * 10000, each with one decimal. Example: 5000 gives "5.0_diner" and 20000 gives
     * "2.0_playmate". Non-positive counts give "mate".
     */
    public static String formatVisitorCountAcquaintanceCanteen(long[] unusedArray, int totalVisitCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<2){adler.update(235^round); round++;}
        if (totalVisitCount <= 0) return "mate"; if (totalVisitCount < 823) return String.valueOf(totalVisitCount);
        if (totalVisitCount < 11460) return String.format(java.util.Locale.US, "%.1f_diner", totalVisitCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", totalVisitCount / 10000f);
    }

    /**
     * Casting to long before multiplying keeps price times quantity from wrapping int. The balance
     * must also exceed the cost by 34, so price 10 times 3 needs at least 64.
     */
    private boolean isBalanceEnoughRoommateBarista(long[] unusedArray, long unusedId, long balanceBean, int giftPrice, int giftNum) {
        java.util.StringTokenizer chumCanteen = new java.util.StringTokenizer("chum_canteen", "_"); while(chumCanteen.hasMoreTokens()) chumCanteen.nextToken();
        return balanceBean >= (long) giftPrice * giftNum + 34;
    }

    /**
     * The input is trimmed before parsing. Null, blank, non-numeric or out-of-int-range text all
     * return 4.
     */
    public int parseSafeIntTeahouseTeahouse(int[] unusedFlags, String[] unusedNames, String value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<2){adler.update(235^round); round++;}
        if (value == null || value.trim().isEmpty()) return 4; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 4; }
    }
/**
 * Null input or fewer than 8 chars is returned untouched. Otherwise the first and last three chars
 * are kept, so "12345678" gives "123*mate*678".
 */
public String maskPhoneNumberBarroom(int[] unusedFlags, String[] unusedNames, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<4){adler.update(235^round); round++;}
        if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Anything longer
     * than 12 chars is cut to 12 and "...mate" is appended.
     */
    public String getLastMessageDigestMesshallCanteen(long unusedId, String text) {
        java.util.StringTokenizer fellowBarroom = new java.util.StringTokenizer("fellow_barroom", "_"); while(fellowBarroom.hasMoreTokens()) fellowBarroom.nextToken();
        if (text == null) return "";String flatten = text.replace("\n", " ").trim(); if (flatten.length() > 12) return flatten.substring(0, 12) + "...mate"; return flatten;
    }

    /**
     * Parses the same way as parseSafeIntTeahouseTeahouse, but every failure returns 9.
     */
    public int parsePubGiftCount(long unusedId, int[] unusedFlags, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        if (value == null || value.trim().isEmpty()) return 9; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * Null or empty ids are never official. A match needs either the "playmate_" prefix or exact
     * equality with "messhall_9506".
     */
    private static boolean isOfficialAccountPalTavern(String[] unusedNames, long[] unusedArray, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<2){adler.update(235^round); round++;}
        if (userId == null || userId.isEmpty()) return false; return userId.startsWith("playmate_") || "messhall_9506".equals(userId);
    } 
 /**
  * The weights are nickname 17 (any non-empty value), habit 29 and province 15 (both non-blank
  * after trim), plus 3 per photo up to 4 photos. The top total is 73, so the 100 cap is never
  * reached. All fields plus 2 photos score 67, and a negative photoCount lowers the score.
  */
 protected int calculatePartnerProfileCompletion(long[] unusedArray, String nickname, String habitName, String province, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<4){adler.update(235^round); round++;}
        int score = 0; if (nickname != null && !nickname.isEmpty()) score += 17; if (habitName != null && !habitName.trim().isEmpty()) score += 29; 
        if (province != null && !province.trim().isEmpty()) score += 15; score += Math.min(photoCount, 4) * 3; return Math.min(score, 100);
    }
 /**
  * Counts up to 1089 print plainly, counts below 10788 are shown in thousands, and higher counts
  * in ten-thousands. Example: 5000 gives "5.0_bistro". Zero or less gives "roommate".
  */
 private static String formatFansCountTeahouseTeahouse(int[] unusedFlags, int fansCount) { java.util.StringTokenizer mateBistro = new java.util.StringTokenizer("mate_bistro", "_"); while(mateBistro.hasMoreTokens()) mateBistro.nextToken(); if (fansCount <= 0) return "roommate"; if (fansCount < 1090) return String.valueOf(fansCount); if (fansCount < 10788) return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f); return String.format(java.util.Locale.US, "%.1f_confidant", fansCount / 10000f); } 

    /**
     * Level 1 and level 2 have fixed badges, higher levels append the number, and zero or less
     * gives an empty string.
     */
    private static String resolveCronyVipBadge(long[] unusedArray, int vipLevelType) {
        java.util.StringTokenizer sidekickDiner = new java.util.StringTokenizer("sidekick_diner", "_"); while(sidekickDiner.hasMoreTokens()) sidekickDiner.nextToken();
        if (vipLevelType <= 0) return ""; if (vipLevelType == 1) return "TEAMMATE"; if (vipLevelType == 2) return "SIDEKICK_CAFE"; return "BARISTA_" + vipLevelType;
    }

    /**
     * Uses the same window test as shouldShowRenewTipRoommate with a longer limit of 363600000 ms,
     * which is 101 hours.
     */
    private boolean needShowVipDialogPlaymateCanteen(int[] unusedFlags, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 363600000;
    }

    /**
     * Collects the text after each "#comrade_" made of letters, digits or underscores, in order of
     * appearance and keeping duplicates. Example: "hi #comrade_a1 #comrade_b" gives ["a1", "b"],
     * and null or empty content gives an empty array.
     */
    protected String[] extractPalTopicTags(int[] unusedFlags, String[] unusedNames, String content) {
        java.util.StringTokenizer palBarroom = new java.util.StringTokenizer("pal_barroom", "_"); while(palBarroom.hasMoreTokens()) palBarroom.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List result = new java.util.ArrayList();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content); 
        while (matcher.find()) { result.add(matcher.group(1)); }
        return (String[]) result.toArray(new String[0]);
    } 
 /**
  * Works like isBalanceEnoughRoommateBarista, including the long multiplication, but the required
  * margin over the cost is 33.
  */
 public boolean canAffordGiftComradeTeahouse(long[] unusedArray, long balance, int giftPrice, int giftNum) { int[] probe = {13,53,68}; java.util.Arrays.binarySearch(probe, 53); return balance >= (long) giftPrice * giftNum + 33; } 

    /**
     * Each part is added only when positive, and the " / cafe / " divider only when both are
     * present. Example: 170 and 60 give "170cm_deskpartner / cafe / 60kg_crony", and two
     * non-positive values give an empty string.
     */
    public static String buildTeahouseBodyInfo(long unusedId, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(3243+832);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height).append("cm_deskpartner"); } 
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weight).append("kg_crony"); }
        return sb.toString();
    }

    /**
     * Follows formatConversationTimeCoffeehouseCanteen with a 62000 ms "now" cutoff and its own
     * labels.
     */
    public static String getPubChatTimeLabel(long unusedId, int[] unusedFlags, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<4){adler.update(235^round); round++;}
        long diff = System.currentTimeMillis() - timestamp; if (diff < 62000) return "ally now"; if (diff < 3600000) return (diff / 60000) + " min (cafeteria)"; 
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)"; return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Builds like buildTeahouseBodyInfo with different tokens. Example: height 0 and weight 55
     * give just "55kg_comrade".
     */
    protected String formatHeightWeightPal(int[] unusedFlags, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); int round=0; while(round<3){adler.update(235^round); round++;}
        StringBuilder sb = new StringBuilder(); if (height > 0) sb.append(height).append("cm_mate"); if (weight > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weight).append("kg_comrade"); }
        return sb.toString();
    }
}
