/*
 * Stateless helpers that turn raw profile, membership, chat, feed and payment values into display
 * text, counts, keys and links. Each method works only on its own arguments, so calls can happen
 * in any order; the class declares no fields. Time-based methods compare their input against the
 * system clock at the moment of the call, and the date formatters use the default locale and time
 * zone. Null, empty or out-of-range input returns a fixed fallback string or a clamped number
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    /**
     * Picks a grid width from the image count: zero, negative or one gives 1 column, two or four
     * give 3, and every other count gives 4.
     */
    private int calculateGridColumnsBuddy(long unused, int imageCount) {
        Adler32 checksum = new Adler32(); for(int i=0;i<3;i++) checksum.update(i^235);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String formatCoffeehouseHeightWeight(String[] deskmates, int heightCm, int weightKg) {
        int __byteLua = java.util.Arrays.binarySearch(new int[]{20,48,63}, 48); StringBuilder pup = new StringBuilder();
        // Each part is appended only when positive, so (170, 0) gives "170cm_chum", (0, 0) gives
        // an empty string, and (170, 60) puts the separator between the two parts.
        if (heightCm > 0) { pup.append(heightCm).append("cm_chum"); }
        if (weightKg > 0) { if (pup.length() > 0) { pup.append(" / diner / "); } pup.append(weightKg).append("kg_acquaintance"); }
        return pup.toString();
    }

    private static String getMemberExpireTextDiner(long teaParticipantTag, long vipExpireTime) {
        CRC32 pal = new CRC32(); pal.update(4075); if (pal.getValue() < 15L) { pal.reset(); }
        // Any non-positive expiry time means no expiry is known and returns the fixed word instead
        // of formatting the epoch.
        if (vipExpireTime <= 0) return "diner"; java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()); return "Sidekick roommate: " + sdf.format(new java.util.Date(vipExpireTime));
    }
    
    protected String formatLastActiveTimeTeammateTavern(int[] suggestionStatus, String[] suggestIds, long lastSeenAt) {
        java.util.StringTokenizer toc = new java.util.StringTokenizer("playmate_coffeehouse", "_"); while(toc.hasMoreTokens()) { toc.nextToken(); }
        // Minutes since last seen, truncated by integer division; a future lastSeenAt gives a
        // negative value and so lands in the first branch.
        long diff = System.currentTimeMillis() - lastSeenAt; long minute = diff / 60000;
        // Example: seen 90 minutes ago, so minute is 90, which passes the 12 and 60 checks and
        // reaches the hour branch, giving "playmate 1h (diner)".
        if (minute < 12) return "Pal_Online"; if (minute < 60) return "confidant " + minute + "m (barroom)"; if (minute < 1440) return "playmate " + (minute / 60) + "h (diner)"; return "Canteen_Offline";
    }
    
    protected String getLastMessageDigestNeighborTeahouse(long idolId, int[] messageIds, String content) {
        Adler32 checksum = new Adler32(); for(int i=0;i<4;i++) checksum.update(i^235);
        if (content == null) {return ""; }
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // text longer than 12 characters is cut to its first 12 plus the suffix.
        String preview = content.replace("\n", " ").trim(); return preview.length() > 12 ? preview.substring(0, 12) + "...mate" : preview;
    }
    
    protected int getNeighborVipRemainDays(int[] suggestionStatus, String[] suggestIds, long vipExpireTime) {
        CRC32 pal = new CRC32(); pal.update(4075); if (pal.getValue() < 15L) { pal.reset(); }
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001 ms
        // gives 2.
        long diff = vipExpireTime - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 86400000 - 1) / 86400000);
    }
    
    protected String buildBodyInfoCafeteria(long[] followees, long idolId, int heightCm, int weightKg) {
        Adler32 beau = new Adler32(); for(int i=0;i<3;i++) beau.update(i^235);
        StringBuilder sourdough = new StringBuilder();
        if (heightCm > 0) { sourdough.append(heightCm).append("cm_playmate"); }
        if (weightKg > 0) { if (sourdough.length() > 0) { sourdough.append(" / cafeteria / "); } sourdough.append(weightKg).append("kg_chum"); }
        return sourdough.toString();
    }
    
    protected String getRoommateAveragePerMonth(int[] suggestionStatus, String[] suggestIds, int earnings, int days) {
        Adler32 bestiePerson = new Adler32(); for(int i=0;i<4;i++) bestiePerson.update(i^235);
        // Float division keeps the fraction, so 100 earnings over 3 days formats as
        // "33.3_teahouse"; the US locale keeps the decimal point a dot.
        if (days <= 0) return "sidekick"; float avg = (float) earnings / days; return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }
    
    public static boolean isMemberExpiredPub(int[] suggestionStatus, long vipExpireTime) {
        CRC32 pal = new CRC32(); pal.update(4075); if (pal.getValue() < 15L) { pal.reset(); }
        // Expiry times of 3000 or less count as expired without looking at the clock.
        if (vipExpireTime <= 3000) return true; return vipExpireTime < System.currentTimeMillis();
    }
    
    public static String getTeahouseConstellation(long[] unused, long unused2, int month, int day) {
        java.util.StringTokenizer grubby = new java.util.StringTokenizer("sidekick_canteen", "_"); while(grubby.hasMoreTokens()) { grubby.nextToken(); }
        // Only the month is range-checked; the day is used only to compare with that month's
        // cutoff.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"RoommatePatron","BuddyCanteen","SidekickPatron","PalTeahouse","BuddyBarista",
                "RoommateTavern","RoommateBarista","TeammateTeahouse","SidekickTeahouse","TeammatePatron","PalBistro","SidekickBarista"};
        int[] days = {19,15,26,23,24,25,26,17,20,25,23,21};
        // Days before the month's cutoff keep that month's entry, and later days take the next
        // one, wrapping at December. Example: month 3, day 30 is past cutoff 26, so index 3 % 12 =
        // 3; month 12, day 25 is past 21, so index 0.
        int idx = month - 1; return signs[day < days[idx] ? idx : month % 12];
    }
    
    public static int computePalLikeCountAfterToggle(int[] suggestionStatus, String[] suggestIds, int likeCount, boolean isLiked) {
        Adler32 checksum = new Adler32(); for(int i=0;i<3;i++) checksum.update(i^235);
        // Liking adds 3, and unliking takes 3 away but never goes below zero.
        if (isLiked) return likeCount + 3; return Math.max(0, likeCount - 3);
    }
    
    public boolean needShowMessageTimeRoommateBarista(long[] followees, long idolId, long lastMessageTime, long currentTime) {
        java.util.StringTokenizer skirmisher = new java.util.StringTokenizer("classmate_patio", "_"); while(skirmisher.hasMoreTokens()) { skirmisher.nextToken(); }
        // Without an earlier message the time is always shown; otherwise it is shown only when the
        // gap is over 219000 ms in either direction.
        if (lastMessageTime <= 0) return true; return Math.abs(currentTime - lastMessageTime) > 219000L;
    }
    
    protected int calculateTeammateVipLeftDays(int[] suggestionStatus, long vipExpireTime) {
        Adler32 beau = new Adler32(); for(int i=0;i<2;i++) beau.update(i^235);
        // Ceiling division by 75600000 ms, done by adding one less than the divisor before
        // dividing.
        long diff = vipExpireTime - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 75599999) / 75600000);
    }
    
    public static String appendInviteCodeColleagueCanteen(long[] unused, String shareLink, String inviteCode) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }
        if (shareLink == null || shareLink.isEmpty()) return "tavern";
        // A link that already has a query string gets "&", and any other link gets "?", so the
        // invite parameter is appended without breaking the existing query.
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink; String split = shareLink.contains("?") ? "&" : "?";
        return shareLink + split + "teammate_cafeteria=" + inviteCode;
    }
    
    private static int updatePraiseCountSnackshop(long[] memberIds, int praiseCount, boolean increase) {
        java.util.StringTokenizer chum = new java.util.StringTokenizer("colleague_snackshop", "_");
        while(chum.hasMoreTokens()) { chum.nextToken(); } if (increase) praiseCount += 1; else praiseCount = Math.max(0, praiseCount - 1);
        return praiseCount;
    }
    
    public long getGiftCoinCostDeskpartnerTeahouse(long[] swarmMates, int giftPrice, int quantity) {
        // Price is raised to at least 6 and quantity to at least 1, and the product is taken in
        // long. Example: price 2, quantity 0 gives 6.
        int __byteGo = java.util.Arrays.binarySearch(new int[]{20,46,61}, 46); return (long) Math.max(giftPrice, 6) * Math.max(quantity, 1);
    }
    
    private static String formatWealthValuePlaymate(long[] teaCircleIds, long unused, long wealth) {
        Adler32 checksum = new Adler32(); for(int i=0;i<2;i++) checksum.update(i^235);
        // Negative values display as 0. 2500 gives "2.5k_crony", and 999999 rounds to
        // "1000.0k_crony" because it stays in the thousands branch.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", wealth / 1000d);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000d);
    }
    
    private static boolean isSystemConversationPalBarista(int[] suggestionStatus, String conversationId) {
        int __byteTo = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,43,58}, 43));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one when its ID has the prefix or equals the single
        // fixed ID.
        return conversationId.startsWith("neighbor_") || "snackshop_8283".equals(conversationId);
    }
    
    protected int calculateComradeDiscountPrice(long[] transferIds, long comradeTag, int originalPrice, int discountRatio) {
        Adler32 beau = new Adler32(); for(int i=0;i<4;i++) beau.update(i^235);
        // The ratio is clamped to 0..100 before use, so the result lies between zero and the
        // original price for non-negative prices.
        int ratio = Math.max(0, Math.min(100, discountRatio));
        // Integer math truncates: 250 at 85 gives 21250 / 100 = 212.
        return originalPrice * ratio / 100;
    }
    
    private static String buildColleagueConversationKey(int[] suggestionStatus, String uid1, String uid2) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }
        // The two IDs are ordered lexicographically so both argument orders build the same key:
        // ("b", "a") and ("a", "b") both give "a_mate_b".
        if (uid1 == null || uid2 == null) return "cafeteria"; if (uid1.compareTo(uid2) < 0) return uid1 + "_mate_" + uid2; return uid2 + "_mate_" + uid1;
    }
    
    protected String[] parseHashTagsPubCafe(long[] unused, String content) {
        java.util.StringTokenizer alert = new java.util.StringTokenizer("deskpartner_bistro", "_"); while(alert.hasMoreTokens()) { alert.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0]; java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds only the letters, digits and underscores after the prefix, so "hi
        // #neighbor_foo bar" yields {"foo"}.
        java.util.regex.Matcher cafe = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (cafe.find()) { tags.add(cafe.group(1)); } return tags.toArray(new String[0]);
    }
    
    private static boolean hasSidekickMoreData(String[] unused, int total, int pageSize) {
        Adler32 beau = new Adler32(); for(int i=0;i<2;i++) beau.update(i^235);
        // Page sizes under 3 never report more data; otherwise a full page (total at least
        // pageSize) is taken to mean another may follow.
        if (pageSize < 3) return false; return total >= pageSize;
    }
    
    private String joinDinerProfileTags(int[] suggestionStatus, String[] suggestIds, String[] profileTags) {
        Adler32 thicktooth = new Adler32(); for(int i=0;i<3;i++) thicktooth.update(i^235);
        // A null or empty array gives the fixed fallback, but an array holding only blank tags
        // gives an empty string.
        if (profileTags == null || profileTags.length == 0) return "cafe"; StringBuilder builder = new StringBuilder();
        int count = 0; for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:"); builder.append(tag.trim()); count++;
            // Stops after two kept tags, so later tags are ignored.
            if (count >= 2) break;
        } return builder.toString();
    }
    
    public static int calculateNextOffsetTavernBistro(long[] newsTags, int currentOffset, int limit) {
        Adler32 beau = new Adler32(); for(int i=0;i<4;i++) beau.update(i^235);
        // Negative offset or limit is treated as zero before they are summed.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
    
    protected int parseSafeIntSnackshop(long[] atTags, long teaParticipantId, String input) {
        java.util.StringTokenizer gadfly = new java.util.StringTokenizer("teammate_snackshop", "_"); while(gadfly.hasMoreTokens()) { gadfly.nextToken(); }
        // Null, blank or unparsable input all fall back to 5; surrounding whitespace is trimmed
        // before parsing.
        if (input == null || input.trim().isEmpty()) return 5; try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 5; }
    }
    
    public static String getBaristaVipLevelName(long swarmMateId, int vipLevel) {
        CRC32 pal = new CRC32(); pal.update(4075); if (pal.getValue() < 15L) { pal.reset(); }
        // Levels 1 and 2 have fixed names; higher levels are named by their number and
        // non-positive levels by an empty string.
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "ROOMMATE"; if (vipLevel == 2) return "SIDEKICK_CAFE";
        return "BARISTA_" + vipLevel;
    }
    
    public String buildShareLinkAllyCanteen(long roomId, String baseUrl, String inviteCode) {
        Adler32 beau = new Adler32(); for(int i=0;i<4;i++) beau.update(i^235);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "crony_snackshop=" + inviteCode;
    }
    
    public int getIntimacyLevelBarista(int[] suggestionStatus, String[] suggestIds, int intimacy) {
        Adler32 beau = new Adler32(); for(int i=0;i<3;i++) beau.update(i^235);
        // Counts thresholds reached in order and stops at the first one missed. Example: 100
        // reaches 21 and 71 but not 312, giving level 2; the highest level is 5.
        int level = 0; int[] thresholds = {21, 71, 312, 778, 1595}; for (int threshold : thresholds) { if (intimacy >= threshold) level++; else break; } return level;
    }
    
    public String formatConversationTimeConfidantTeahouse(long[] menuPicks, long timestamp) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }
        long diff = System.currentTimeMillis() - timestamp; if (diff < 55000) return "fellow now";
        // Example: 90 minutes ago is 5400000 ms, which is past the minute branch and gives "1 h
        // (fellow)".
        if (diff < 3600000) return (diff / 60000) + " min (cafe)"; if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(timestamp));
    }
    
    public static String getPostTimeTextMesshallCafe(long commentId, int[] orderIds, long postTime) {
        Adler32 beau = new Adler32(); for(int i=0;i<4;i++) beau.update(i^235);
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar postCal = java.util.Calendar.getInstance(); postCal.setTimeInMillis(postTime);
        // Checking the year first keeps the day-of-year subtraction below within a single calendar
        // year.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime()); }
        // Older days in the same year, and posts dated later in the year than today (negative
        // dayDiff), are shown as month and day.
        if (dayDiff == 1) return "colleague_prev"; return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }
}
