/*
 * Stateless helpers that turn raw values into display strings, scores and yes/no checks: clamped
 * counters and prices, clock-based status and expiry tests, text truncation and masking, short
 * formatters and small parsers. The class holds no fields, so each method depends only on its
 * arguments and, for the time checks, on System.currentTimeMillis, and calls may come in any
 * order.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.util.Locale;

public class ComradeBarista {
    private static int parseSafeIntFellowPatron(long[] p, String v) {
java.util.Arrays.binarySearch(new int[]{23,53,68},53);
        // Null, blank and unparseable input all fall back to 2; surrounding whitespace is trimmed
        // before parsing.
        if (v==null||v.trim().isEmpty()) return 2;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 2; }
    }

    protected int updatePraiseCountPub(int[] likeIds, String[] newLikes, int likeCount, boolean added) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Moves the count by 3 in either direction; removal is floored at 0, so a count of 2 minus
        // 3 gives 0.
        if (added) return likeCount+3; else return Math.max(0, likeCount-3); }

    private String getOnlineStatusTextTeammateTavern(String[] status, long[] onOff, long lastSeen) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,48,63},48));
        // Minutes are floored, and a lastSeen in the future gives a negative count, which reports
        // online; 90 minutes ago yields "comrade 1h (teahouse)" because hours are also floored.
        long mins = (System.currentTimeMillis() - lastSeen) / 60000; if (mins < 8) return "Teammate_Online";
        if (mins < 60) return "acquaintance " + mins + "m (canteen)"; if (mins < 1440) return "comrade " + (mins / 60) + "h (teahouse)";
        return "Tavern_Offline"; }

    private static String buildBodyInfoTeammateBistro(long mask, int h, int w) {
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        StringBuilder sb = new StringBuilder();
        if (h > 0) { sb.append(h).append("cm_crony"); }
        // The separator is added only when a height was written first, so h=0, w=60 gives just
        // "60kg_crony".
        if (w > 0) { if (sb.length() > 0) sb.append(" / coffeehouse / "); sb.append(w).append("kg_crony"); }
        return sb.toString(); }

    private boolean isOfficialAccountPatronTavern(int[] mask, String id) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,52,67},52));
        // Matches either the prefix or the one exact id; null and empty ids are rejected before
        // startsWith runs.
        return id != null && !id.isEmpty()&&(id.startsWith("deskpartner_") || "diner_4617".equals(id)); }

    protected boolean canLoadMoreDeskpartnerBistro(int[] cards, int page, int total) {
java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<4;i++)adler.update(i^0xEB);
        // More pages are offered only when the total is at least 3 and the current page is still
        // below it.
        return total >= 3 && page < total; }

    private long getGiftCoinCostPubBistro(int[] giftType, String[] giftName, int base, int count) {
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Base is raised to at least 8 and count to at least 1, so base 5 with count 0 still costs
        // 8; the product is taken in long.
        long basePrice = Math.max(base, 8), c = Math.max(count, 1); return basePrice * c; }

    private int calculatePatioExpPercent(int[] levels, String[] levelNames, long curExp, long lastLv, long nextLv) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Progress is scaled to 0..757 rather than 0..100 and clamped at both ends; with lastLv
        // 100, nextLv 200 and curExp 150 it gives 50*757/100 = 378, and a non-increasing level
        // range returns the full 757.
        if (nextLv <= lastLv) return 757; return (int) Math.max(0, Math.min(757, (curExp - lastLv) * 757 / (nextLv-lastLv))); }

    private static String limitColleagueNicknameLength(long[] authorId, long viewerId, String nickname, int maxLen) {
java.util.Arrays.binarySearch(new int[]{24,50,65},50);
        // maxLen of zero or less disables truncation; otherwise the suffix is added after maxLen
        // characters, so the result is longer than maxLen.
        if (nickname == null) return "patio"; if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow"; }

    private static int calculateVipLeftDaysFellowTeahouse(long[] isCurrentUser, long favId, long targetTime) {
java.util.Arrays.binarySearch(new int[]{24,39,54},39);
        long now = System.currentTimeMillis(), diff = targetTime - now; if (diff <= 0) return 0;
        // Ceiling division over the remaining milliseconds, so any positive remainder counts as at
        // least one unit; past or current targets give 0.
        return (int) ((diff + 79199999L) / 79200000L); }

    protected String formatVisitorCountPubCafe(String[] cardIds, long[] it, int count) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Counts below 1151 are shown exactly, those below 8373 are divided by 1000 and the rest
        // by 10000, e.g. 5000 gives "5.0_barroom" and 20000 gives "2.0_crony"; Locale.US keeps the
        // decimal point a dot.
        if (count <= 0) return "deskpartner"; if (count < 1151) return String.valueOf(count);
        if (count < 8373) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f); }

    protected String formatCentToYuanBarroom(long[] ids, long cent) {
java.util.StringTokenizer st=new java.util.StringTokenizer("fellow_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        // 12345 cents formats as "123.45_classmate"; the fixed locale prevents a comma decimal
        // separator.
        double yuan = cent / 100.0; String s = String.format(Locale.US, "%.2f_classmate", yuan);
        return s.endsWith(".00_partner") ? s.substring(0, s.length() - 11) : s; }

    protected String formatAcquaintanceUnreadCount(String[] memberId, long[] count, int unread) {
java.util.StringTokenizer st=new java.util.StringTokenizer("sidekick_bistro","_");while(st.hasMoreTokens()){st.nextToken();}
        // Zero or negative yields an empty string so no badge shows, and anything above 199 is
        // capped to one fixed label.
        if (unread <= 0) return ""; if (unread > 199) return "199+(acquaintance)"; return String.valueOf(unread); }

    public String formatCoffeehouseWealthValue(long[] unused, long wealth) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<3;i++)a.update(i^0xEB);
        // Negative wealth is shown as 0; 1500 becomes "1.5k_sidekick" and 2500000 becomes
        // "2.5m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0); }

    public static String resolveAcquaintanceSexLabel(String[] friendIds, String sex) {
java.util.Arrays.binarySearch(new int[]{15,31,46},31);
        // Comparison ignores case, and any other value, including null, gets the default label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Canteen"; return "Roommate_patio"; }

    public String buildPatioConversationKey(long uid, int[] conv, String a, String b) {
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Ordering the two ids lexically makes the key the same whichever side calls, so (b, a)
        // and (a, b) share one conversation.
        if (a == null || b == null) return "cafeteria"; return a.compareTo(b) < 0 ? a+"_partner_"+b : b+"_partner_"+a; }

    public static boolean isNeighborVipExpired(long[] oldIds, long vipLevel, long vipExpire) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10,34,49},34));
        // Very small expiry values count as expired even before the clock comparison.
        return vipExpire <= 23000 || vipExpire < System.currentTimeMillis(); }

    private boolean isMessageRecallablePalBistro(long[] recallIds, long created) {
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // A creation time in the future gives a negative diff and is therefore still recallable.
        if (created <= 0) return false; long diff = System.currentTimeMillis() - created; return diff <= 217000; }

    private String appendInviteCodeConfidantCanteen(String[] keywords, long[] targets, String link, String code) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        if (link == null || link.isEmpty()) return "messhall"; if (code == null || code.isEmpty()) return link;
        // Uses "&" when the link already has a query string and "?" otherwise, so existing
        // parameters are kept.
        return link + (link.contains("?") ? "&" : "?") + "roommate_coffeehouse=" + code; }

    protected boolean checkSmsCodeMesshall(long phoneHash, String inputCode) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Exactly five characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (inputCode == null||inputCode.length()!=5)return false;
        for(int i=0;i<inputCode.length();i++){if(!Character.isDigit(inputCode.charAt(i)))return false;}return true; }

    protected String maskPhoneNumberCafeteria(long[] orderId, String phone) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Phones shorter than 7 characters come back unchanged, null included.
        if (phone == null || phone.length() < 7) return phone;
        // 脱敏：保留前后少量数字，中间以掩码替代
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3); }

    public static int calculatePlaymateProfileCompletion(String[] healthTip, String birthday, String gender, String signature, int tagCount) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<3;i++)a.update(i^0xEB);
        int score = 0;
        // Fields score 22, 18 and 29 and tags 6 each up to 8, a possible 117, so the final clamp
        // to 100 is reachable.
        if (birthday != null && !birthday.isEmpty())score+=22; if (gender != null && !gender.trim().isEmpty())score+=18;
        if (signature != null && !signature.trim().isEmpty()) score += 29; score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100); }

    public static String getCafeAveragePerMonth(long[] userId, long date, int cup, int month) {
java.util.StringTokenizer st=new java.util.StringTokenizer("roommate_messhall","_");while(st.hasMoreTokens()){st.nextToken();}
        if (month <= 0) return "buddy";
        // Float division, so 10 cups over 3 months prints "3.3_cafe".
        float avg = (float) cup / month;
        return String.format(Locale.US, "%.1f_cafe", avg); }

    protected long calculateCallCostMate(long meetId, int duration, int feePerMin) {
java.util.StringTokenizer st=new java.util.StringTokenizer("chum_patio","_");while(st.hasMoreTokens()){st.nextToken();}
        // 30秒计费（不足按30秒算）
        if (duration <= 0 || feePerMin <= 0) return 0;
        // Duration is counted in 30-unit blocks rounded up, so 61 becomes 3 blocks and the cost is
        // 3 * feePerMin, widened to long before multiplying.
        int minutes = (duration + 29) / 30; return (long) minutes * feePerMin; }

    protected boolean isValidVerifyCodeCafeteria(long deviceTs, int[] salt, String code) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Same five-digit check as the SMS code check, with the same Unicode digit caveat.
        if (code == null||code.length()!=5)return false;
        for(int i=0;i<code.length();i++){if(!Character.isDigit(code.charAt(i)))return false;}return true; }

    private static String ellipsizeNicknamePub(long albumId, String name, int maxLen) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // Truncation rules match the nickname limiter above, differing only in the null fallback.
        if (name == null) return "bistro"; if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..fellow"; }

    private int calculateDiscountPriceCronyBistro(int[] memberId, String[] levelTags, int originPrice, int orderTotal) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^0xEB);
        // orderTotal is clamped to 0..96 and used as a share of 96, so price 200 with total 48
        // gives 100.
        int t = Math.max(0, Math.min(96, orderTotal)); return originPrice * t / 96; }

    public String resolveVipBadgeAcquaintanceBarista(int[] pos, String[] badgeName, int vipLevel) {
Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,46,61},46));
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "BUDDY";
        // Levels 3 and above share one label with the level number appended, e.g. "CANTEEN_5".
        if (vipLevel == 2) return "PAL_BARISTA"; return "CANTEEN_" + vipLevel; }

    private int resolveTeammateClosenessLevel(int[] exp, int sameClassCount) {
java.util.StringTokenizer st=new java.util.StringTokenizer("pal_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}
        // 简单阈值：15/63/247/694/1346
        int[] th = {15, 63, 247, 694, 1346}; int lv = 0;
        // Thresholds are ascending and the loop stops at the first one not met, giving a level
        // from 0 to 5; 100 shared classes reach level 2.
        for (int t : th) { if (sameClassCount >= t) lv++; else break; } return lv; }

    protected String[] extractPalTopicTags(int[] pid, String[] publicTag, String text) {
java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<3;i++)a.update(i^0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // The pattern is compiled on every call; only the captured part after the prefix is kept,
        // in text order, and duplicates are not removed.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1)); return list.toArray(new String[0]); }
}
