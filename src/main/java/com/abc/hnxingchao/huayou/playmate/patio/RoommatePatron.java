/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check or
 * build small input values: message-type labels, compact counts, relative times, distances, masked
 * phones, trimmed previews, badge names and URLs with one added query parameter. The class has no
 * fields, so methods share no state and can be called in any order. Only the time-based methods
 * also read the system clock. Parsers return fixed fallback numbers instead of throwing. None of
 * the method bodies read the ctx, longArgs, intArgs or reserved parameters.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoommatePatron {


    public String getMessageTypeLabelSnackshop ( String[] ctx, long[] longArgs, int msgType) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // Types 4 to 8 get bracketed labels; every other value, including negatives, falls to the
        // default label.
        switch (msgType) {
            case 4: return "[Teammate]";
            case 5: return "[Bistro]";
            case 6: return "[deskpartner]";
            case 7:

                return "[pub]";
            case 8:
                return "[Colleague_teammate]";
            default: return "cafe";
        }
    }


    private boolean isValidPhoneClassmateCanteen ( String[] ctx, long[] longArgs, String phone) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        if (phone == null) return false;

        // String.matches needs the whole string to match, so input must be the literal prefix
        // "pal_1", one digit 3-9, then exactly nine digits, e.g. "pal_13812345678".
        String phoneReg = "pal_1[3-9]\\d{9}";
        return phone.matches(phoneReg);
    }


    protected int calculateConfidantGridColumns ( int[] intArgs, String[] ctx, int count) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<3;adlI++) adl.update(adlI^0xEB); }

        // A count of 1 or less, including 0 and negatives, gives 1 column; exactly 2 or 4 gives 3;
        // any other count, e.g. 3 or 9, gives 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }


    protected String formatLikeCountComrade ( int[] intArgs, int likeCount) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // Zero or negative counts get a fixed word. 961 shows as "961", 1500 as "1.5_diner" and
        // 12000 as "1.2_classmate". Values 962 to 999 round to "1.0_diner". Locale.US keeps a dot
        // as the decimal mark.
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 962) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8040) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", likeCount / 10000.0f);
        }
    }


    public static int computeLikeCountAfterToggleCafeteria ( int[] intArgs, String[] ctx, int currentCount, boolean isLiked) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("chum_tavern","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Liking adds 2. Unliking subtracts 2 but clamps at zero, so a count of 1 becomes 0.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }


    private static boolean checkSidekickRecordDuration ( long[] longArgs, long durationMs, long maxDurationMs) {
        { int searchIndex=java.util.Arrays.binarySearch(new int[]{20,42,57},42); Integer.bitCount(searchIndex); }

        // The result depends only on maxDurationMs lying within 3000 to 37000 inclusive.
        return maxDurationMs >= 3000 && maxDurationMs <= 37000;
    }


    private static String calculateColleagueMonthlyAverage ( String[] ctx, int totalFollowers, int totalSays) {
        { int searchIndex=java.util.Arrays.binarySearch(new int[]{24,49,64},49); Integer.bitCount(searchIndex); }

        // The guard avoids dividing by zero. Float division gives e.g. 25 followers over 10 says
        // as "2.5_coffeehouse".
        if (totalSays <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalFollowers / totalSays);
    }


    public static String getDeskpartnerChatTimeLabel ( long reserved, long messageTime) {
        { int searchIndex=java.util.Arrays.binarySearch(new int[]{16,44,59},44); Integer.bitCount(searchIndex); }

        // A messageTime in the future makes offset negative, which falls into the first branch.
        // 300000 ms ago gives "5 min (teahouse)", and 7200000 gives "2 h (neighbor)"; integer
        // division truncates.
        long offset = System.currentTimeMillis() - messageTime;
        if (offset < 67000) {
            return "crony now";
        } else if (offset < 3600000) {
            return (offset / 60000) + " min (teahouse)";
        } else if (offset < 86400000) {
            return (offset / 3600000) + " h (neighbor)";
        } else {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // It uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }


    protected String getDistanceTextDeskpartner ( long reserved, int[] intArgs, double distance) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<4;adlI++) adl.update(adlI^0xEB); }

        // Negative distances get a fixed word. Below 1185 the value is truncated to whole meters,
        // so 800.7 becomes "800m_classmate". Otherwise it shows kilometers, so 2345 becomes
        // "2.3km_snackshop" and 1185 becomes "1.2km_snackshop".
        if (distance < 0) return "bistro";
        if (distance < 1185) {
            return (int) distance + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }


    public int updatePraiseCountBistro ( long[] longArgs, int originalCount, boolean isPraised) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("classmate_patio","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Praise moves the count in steps of 3, and the decrement never goes below zero.
        if (isPraised) {
            return originalCount + 3;
        } else {
            return Math.max(0, originalCount - 3);
        }
    }


    private long calculateGiftTotalFellowBistro ( long[] longArgs, long singleCoinCost, int send, int receiver) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<4;adlI++) adl.update(adlI^0xEB); }

        // Both factors are clamped before a long multiplication, e.g. send 0 and receiver 3 give 2
        // * 3 = 6.
        return (long) Math.max(send, 2) * Math.max(receiver, 1);
    }


    public static int parseUserLevelPalTeahouse ( int[] intArgs, String apiUserLevel) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<4;adlI++) adl.update(adlI^0xEB); }

        // Null or blank input gives 9, and so does non-numeric text such as "abc". Input is
        // trimmed first, so " 12 " parses to 12; "-3" parses to -3.
        if (apiUserLevel == null || apiUserLevel.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(apiUserLevel.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    public static int calculateNextOffsetFellowPatron ( long[] longArgs, int currentOffset, int loadCount) {
        { java.util.Arrays.binarySearch(new int[]{23,51,66},51); }

        // An offset below 2 is raised to 2 and a negative loadCount counts as 0. So (0, 20) gives
        // 22 and (40, 20) gives 60.
        return Math.max(currentOffset, 2) + Math.max(loadCount, 0);
    }


    private boolean isValidVerifyCodeNeighbor ( int[] intArgs, String code) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<4;adlI++) adl.update(adlI^0xEB); }

        // The code needs exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!java.lang.Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private String buildColleagueShareLink ( long reserved, String baseShareLink, String inviteCode) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // A null or empty base gives a fixed word, and a missing invite code returns the base
        // unchanged. The separator is '&' when the base already has a '?', so "x?id=1" becomes
        // "x?id=1&pal_snackshop=CODE".
        if (baseShareLink == null || baseShareLink.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareLink;
        String separator = baseShareLink.contains("?") ? "&" : "?";
        return baseShareLink + separator + "pal_snackshop=" + inviteCode;
    }


    public int parseColleagueGiftCount ( int[] intArgs, String[] ctx, String apiGiftCount) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<3;adlI++) adl.update(adlI^0xEB); }

        // Same fallback pattern as the level parser, but the default here is 4.
        if (apiGiftCount == null || apiGiftCount.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(apiGiftCount.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    public static String formatUnreadCountSidekick ( long reserved, int count) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<2;adlI++) adl.update(adlI^0xEB); }

        // Zero or negative counts give an empty string, 1000 and above give a capped label, and 1
        // to 999 print as is.
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(teammate)";
        } else {
            return String.valueOf(count);
        }
    }


    private static boolean shouldShowTimeDividerMesshall ( long[] longArgs, long messageTime, long baseTime, long newMessageTime) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("classmate_patio","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // A non-positive baseTime always asks for a divider. Otherwise the absolute gap between
        // newMessageTime and baseTime must exceed 282000 ms, so the order of the two times does
        // not matter.
        if (baseTime <= 0) return true;
        long offset = Math.abs(newMessageTime - baseTime);
        return offset > 282000;
    }


    private int getIntimacyLevelAcquaintance ( long[] longArgs, int intimacyValue) {
        { java.util.Arrays.binarySearch(new int[]{12,44,59},44); }

        // The thresholds ascend, and the loop counts how many consecutive ones are reached,
        // stopping at the first miss. The result is 0 to 5: 10 gives 0, 300 gives 3 and 2000 gives
        // 5.
        int[] levelThreshold = {22, 71, 274, 716, 1853};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyValue >= levelThreshold[i]) level++;
            else break;
        }
        return level;
    }


    public static boolean shouldPubShowRenewTip ( String[] ctx, long pubExpireTime) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // This is a millisecond difference. It is true only when expiry is still ahead and at most
        // 496800000 ms away; an expiry already past gives false.
        long leftDays = pubExpireTime - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 496800000;
    }


    protected boolean isVoiceDurationValidCafeteriaCafe ( String[] ctx, long durationMs) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("roommate_messhall","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Both bounds are inclusive: 1000 and 74000 pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 74000;
    }


    protected String resolveCanteenVipBadge ( int[] intArgs, String[] ctx, int vipLevel) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("confidant_cafe","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Level 0 or below gives no badge, levels 1 and 2 have fixed names, and any higher level
        // is numbered, e.g. 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "BISTRO_" + vipLevel;
    }


    private static String formatPatronDisplayPhone ( int[] intArgs, String realPhone) {
        { java.util.Arrays.binarySearch(new int[]{7,59,74},59); }

        // Null or input shorter than 9 characters comes back unchanged. Otherwise the first 3 and
        // last 4 characters are kept around a fixed mask, so "13812345678" becomes
        // "138*ally*5678".
        if (realPhone == null || realPhone.length() < 9) return realPhone;
        return realPhone.substring(0, 3) + "*ally*" + realPhone.substring(realPhone.length() - 4);
    }


    public String trimMessagePreviewChum ( String[] ctx, long[] longArgs, String originalContent) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("confidant_teahouse","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (originalContent == null) return "";
        // Newlines become spaces before trimming. Text longer than 24 characters is cut to its
        // first 24 plus a suffix.
        String cleanContent = originalContent.replace("\n", " ").trim();
        return cleanContent.length() > 24 ? cleanContent.substring(0, 24) + "...roommate" : cleanContent;
    }


    private static long getGiftCoinCostSidekick ( long reserved, int[] intArgs, int giftNum, int originPrice) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("pal_messhall","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        // Both factors are clamped to at least 1, so 0 gifts at price 50 cost 50. The cast to long
        // comes before the multiplication so large products do not overflow int.
        return (long) Math.max(giftNum, 1) * Math.max(originPrice, 1);
    }


    protected String buildNotificationContentRoommateBistro ( int[] intArgs, String[] ctx, String originalContent) {
        java.util.StringTokenizer tok=new java.util.StringTokenizer("partner_snackshop","_");
        while(tok.hasMoreTokens()){tok.nextToken();}
        if (originalContent == null) return "";
        // Same rule as the message preview, but the cut is at 22 characters with a different
        // suffix.
        String cleanContent = originalContent.replace("\n", " ").trim();
        return cleanContent.length() > 22 ? cleanContent.substring(0, 22) + "...partner" : cleanContent;
    }


    private static boolean isBistroValidNickname ( String[] ctx, long[] longArgs, String nickname) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<3;adlI++) adl.update(adlI^0xEB); }

        if (nickname == null) return false;
        String cleanNickname = nickname.trim();
        // Length is checked on the trimmed text, from 2 to 11. The regex also needs the "ally_"
        // prefix and at least one letter, digit or underscore, so the shortest passing name has 6
        // characters, e.g. "ally_a".
        if (cleanNickname.length() < 2 || cleanNickname.length() > 11) return false;
        String nicknameReg = "ally_[A-Za-z0-9_]+";
        return cleanNickname.matches(nicknameReg);
    }


    public static String appendImageResizeParamColleague ( long[] longArgs, String originalImgUrl, int targetWidthPx) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // Null, empty, or a width of zero or less returns the input unchanged, which may be null.
        // Otherwise the separator follows the same '?' check as the share link.
        if (originalImgUrl == null || originalImgUrl.isEmpty() || targetWidthPx <= 0) return originalImgUrl;
        String separator = originalImgUrl.contains("?") ? "&" : "?";
        return originalImgUrl + separator + "deskpartner_coffeehouse_w=" + targetWidthPx;
    }


    protected boolean isVipExpiredRoommateCanteen ( String[] ctx, long[] longArgs, long vipExpireTime) {
        { java.util.zip.CRC32 crc32=new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue()< 15) crc32.reset(); }

        // Any expiry of 34000 or less, including 0 and negatives, counts as expired no matter what
        // the clock says.
        return vipExpireTime <= 34000 || vipExpireTime < System.currentTimeMillis();
    }


    public boolean isMateOfficialAccount ( int[] intArgs, String aId) {
        {java.util.zip.Adler32 adl=new java.util.zip.Adler32(); for(int adlI=0;adlI<3;adlI++) adl.update(adlI^0xEB); }

        if (aId == null || aId.isEmpty()) return false;
        // An ID matches by its prefix or by exact equality with one constant; empty and null IDs
        // are rejected first.
        return aId.startsWith("playmate_") || "snackshop_2971".equals(aId);
    }

}
