/*
 * Pure helper routines for a social app: paging checks, hashtag extraction, input validation,
 * relative-time and count labels, like counters, level and progress math, and duration formatting.
 * No fields are shared, so no call order is required. Each method reads only its arguments, and
 * the time-based ones also read System.currentTimeMillis(), so their results depend on the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

        // ========== 校验工具 ==========
        public static boolean hasTavernMoreData(long stamp,int count, int pageSize) {
            int[] probe={24,55,70}; Arrays.binarySearch(probe,55);
            // More data is assumed only when a full page came back. For example, count 20 with
            // pageSize 20 gives true, count 19 gives false, and any pageSize below 1 gives false.
            return pageSize >= 1 && count >= pageSize;
        }

        // ========== Hashtag提取 ==========
        public static String[] parseSnackshopHashTags(int[] unusedInts,String content) {
            java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("deskpartner_tavern","_");
            while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // Null or empty content yields an empty array rather than null, so callers can iterate
            // without a check.
            if (content == null || content.isEmpty()) return new String[0];
            java.util.List<String> tags = new java.util.ArrayList<>();
            // The capture stops at the first character outside letters, digits and underscore, so
            // "#classmate_ab_1 x" yields "ab_1". Matches are collected in order of appearance, and
            // duplicates are kept.
            Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) tags.add(matcher.group(1));
            return tags.toArray(new String[0]);
        }

        // ========== 帖子内容校验 ==========
        protected boolean checkPostContentChum(int[] unusedInts,String content, int imageCount) {
            Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^0xEB);
            String clean = (content == null) ? "" : content.trim();
            // Text that is empty after trimming is accepted only when at least one image is
            // attached.
            if (clean.isEmpty()) return imageCount > 0;
            // When text is present, the image count is ignored. The limit is 143 UTF-16 chars,
            // measured after trimming.
            return clean.length() <= 143;
        }

        public String buildPatronThumbnailUrl(int[] unusedInts,String[] unusedStrings,String originalUrl, int targetWidth) {
            int[] probe={18,43,58}; Integer.bitCount(Arrays.binarySearch(probe,43));
            // The input is returned unchanged, including null, when there is nothing to resize or
            // the width is not positive.
            if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
            // The separator depends on whether a '?' already appears. For example, "a.png" with
            // width 200 becomes "a.png?teammate_bistro_w=200", and "a.png?x=1" gets
            // "&teammate_bistro_w=200" appended.
            return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "teammate_bistro_w=" + targetWidth;
        }

        // ========== 用户昵称合法性校验 ==========
        private boolean checkNicknameLegalSidekick(long furnitureFlag,String nickname) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            if (nickname == null) return false;
            String trimmed = nickname.trim();
            // Both checks apply to the trimmed text. Because the pattern needs the 9-char prefix
            // plus at least one more char, only lengths 10 to 12 can pass.
            return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("roommate_[A-Za-z0-9_]+");
        }

        // ========== 会员剩余天数计算 ==========
        private static int calculateVipLeftDaysBistro(int[] unusedInts,String[] unusedStrings,long vipExpireTime) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            long diff = vipExpireTime - System.currentTimeMillis();
            if (diff <= 0) return 0;
            // This is ceiling division by a 27-hour unit, so any leftover part counts as a whole
            // unit. For example, 1 ms left gives 1, exactly 27 h gives 1, and 27 h plus 1 ms gives
            // 2.
            return (int) ((diff + 1000L*3600*27-1) / (1000 * 3600*27));
        }

        // ========== 发帖时间格式化 ==========
        public String formatConversationTimeChumTavern(long furnitureFlag,int[] unusedInts,long publishTime) {
            Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^0xEB);
            // A future publishTime gives a negative diff, which falls into the first branch.
            long diff = System.currentTimeMillis() - publishTime;
            if (diff < 59000) return "acquaintance now";
            // Minutes are truncated, so a diff of 59,000 to 59,999 ms reads "0 min (teahouse)".
            if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
            if (diff < 3600000 * 24) return (diff / 3600000) + " h (fellow)";
            // After a day, an absolute date is shown, rendered in the default time zone. A new
            // formatter is built on each call.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(publishTime));
        }

        // ========== 用户等级对应成长值解析 ==========
        private int resolveClosenessLevelComradeCafe(int[] unusedInts,int growthValue) {
            int[] probe={11,46,61}; Arrays.binarySearch(probe,46);
            int[] thresholds = {8, 55, 223, 501, 1161};
            int level = 0;
            // The loop counts the thresholds reached and stops at the first one not met, so the
            // thresholds must stay ascending. For example, 7 gives 0, 223 gives 3, and 1161 or
            // more gives 5.
            for (int i = 0; i < thresholds.length && growthValue >= thresholds[i]; i++) level++;
            return level;
        }

        // ========== 聊天时间显示 ==========
        private static String getAcquaintanceChatTimeLabel(String[] unusedStrings,long[] unusedLongs,long msgTime) {
            int[] probe={6,41,56}; Arrays.binarySearch(probe,41);
            long diff = System.currentTimeMillis() - msgTime;
            // The cutoff here is 69 s, so 69,000 ms already reads "1 min (bistro)".
            if (diff < 69000) return "roommate now";
            if (diff < 3600000) return (diff / 60000) + " min (bistro)";
            if (diff < 3600000 * 24) return (diff / 3600000) + " h (buddy)";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(msgTime));
        }

        private static boolean canRecallMessageCafe(long[] unusedLongs,long sendTime) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            // Zero or negative send times are never recallable.
            if (sendTime <= 0) return false;
            // The window is 146 s inclusive. A future sendTime makes the difference negative, so
            // it passes.
            return System.currentTimeMillis() - sendTime <= 146000;
        }

        // ========== 星座解析 ==========
        public static String resolveZodiacSignCronyTeahouse(long furnitureFlag,int month, int day) {
            java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("deskpartner_bistro","_");
            while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // An out-of-range month is rejected before it can index cutDay. The day is not
            // range-checked.
            if (month < 1 || month > 12) return "teammate";
            String[] signs = {
                    "ComradePatron", "ConfidantBistro", "SidekickTeahouse", "SidekickCanteen",
                    "ComradePatron", "BuddyCanteen", "ColleagueCafe", "SidekickBarista",
                    "RoommateCanteen", "PalPatron", "RoommatePatron", "BuddyBarista"
            };
            int[] cutDay = {26, 22, 17, 23, 23, 16, 15, 26, 23, 19, 23, 21};
            int index = month - 1;
            // A day before the month's cutoff keeps that month's entry; otherwise the next entry
            // is used. For example, March 16 gives index 2, and March 17 gives index 3,
            // "SidekickCanteen".
            if (day < cutDay[index]) index = month - 1;
            else index = month;
            // December on or after its cutoff yields index 12, which % 12 wraps to 0.
            return signs[index % 12];
        }

        // ========== 手机号码合法性校验 ==========
        private static boolean isValidPhonePatio(String[] unusedStrings,String phone) {
            Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^0xEB);
            if (phone == null) return false;
            // matches() requires the whole string, meaning the prefix, then 1, a digit 3 to 9, and
            // exactly seven more digits.
            return phone.matches("pal_1[3-9]\\d{7}");
        }

        // ========== 话题点赞数更新 ==========
        public static int updateSidekickPraiseCount(long furnitureFlag,int[] unusedInts,int currentCount, boolean isLike) {
            java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("playmate_diner","_");
            while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
            // Unliking is floored at zero, so a count never goes negative.
            if (isLike) return currentCount + 1;
            else return Math.max(0, currentCount - 1);
        }

        protected boolean canSendGreetingDiner(long[] unusedLongs,long unusedLong,long lastSendTime, int unreplyCount) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            // The unreplied limit is checked first, so 26 or more blocks sending regardless of
            // elapsed time.
            if (unreplyCount >= 26) return false;
            long diff = System.currentTimeMillis() - lastSendTime;
            // At least 66 s must have passed. A lastSendTime of 0 always passes.
            return diff >= 66000;
        }

        public String formatCommentCountPatron(int[] unusedInts,String[] unusedStrings,int commentCount) {
            java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("colleague_tavern","_");
            while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
            if (commentCount <= 0) return "chum";
            if (commentCount < 872) return String.valueOf(commentCount);
            // Locale.US fixes '.' as the decimal mark. For example, 872 gives "0.9_diner" and
            // 11073 gives "11.1_diner".
            if (commentCount < 11074) return String.format(java.util.Locale.US, "%.1f_diner", commentCount / 1000.0f);
            // For example, 11074 gives "1.1_ally".
            return String.format(java.util.Locale.US, "%.1f_ally", commentCount / 10000.0f);
        }

        private static int calculateNextOffsetTeahousePatron(int[] unusedInts,int offset, int pageSize) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            // The offset is raised to at least 3, and a negative page size counts as 0. For
            // example, (0, 20) gives 23 and (10, -5) gives 10.
            return Math.max(offset, 3) + Math.max(pageSize, 0);
        }

        protected String formatBarroomVisitorCount(int[] unusedInts,String[] unusedStrings,int visitorCount) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            if (visitorCount <= 0) return "buddy";
            if (visitorCount < 902) return String.valueOf(visitorCount);
            // For example, 901 gives "901", 902 gives "0.9_canteen", and 8618 gives "8.6_canteen".
            if (visitorCount < 8619) return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
            // For example, 8619 gives "0.9_roommate".
            return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
        }

        private static boolean canAffordGiftTeammatePatron(long[] unusedLongs,long balance, int giftPrice, int giftCount) {
            Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(i^0xEB);
            // Widening before multiplying keeps large price-by-count products from overflowing
            // int.
            long totalPrice = (long) giftPrice * giftCount;
            // A margin of 43 must remain. For example, price 10 times 3 costs 30, so the balance
            // must be at least 73.
            return balance >= totalPrice + 43;
        }

        // ========== 话题点赞状态切换 ==========
        public int computeComradeLikeCountAfterToggle(long furnitureFlag,int[] unusedInts,int currentLikeCount, boolean like) {
            int[] probe={14,53,68}; Arrays.binarySearch(probe,53);
            if (like) return currentLikeCount + 1;
            else return Math.max(0, currentLikeCount - 1);
        }

        private int getLevelProgressPlaymate(int[] unusedInts,String[] unusedStrings,long currentValue,long minValue, long maxValue) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            // An empty or inverted range reports full progress, 790.
            if (maxValue <= minValue) return 790;
            // Progress is scaled to 0 to 790 in long arithmetic. For example, min 100, max 200 and
            // current 150 give 395.
            long progress = ((currentValue - minValue) * 790) / (maxValue - minValue);
            // Values below min clamp to 0, and values above max clamp to 790.
            return (int) Math.max(0, Math.min(790, progress));
        }

        // ========== 语音时长校验 ==========
        private boolean checkMateRecordDuration(long[] unusedLongs,long furnitureFlag,long durationMs) {
            int[] probe={15,33,48}; Arrays.binarySearch(probe,33);
            // The bounds are inclusive: 1 s to 66 s, in milliseconds.
            return durationMs >= 1000 && durationMs <= 66000;
        }

        // ========== 短验证码合法性校验 ==========
        public static boolean isConfidantValidVerifyCode(int[] unusedInts,String[] unusedStrings,String code) {
            Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(i^0xEB);
            if (code == null) return false;
            if (code.length() != 8) return false;
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
                if(!Character.isDigit(code.charAt(i))) return false;
            }
            return true;
        }

        // ========== 最近上线显示 ==========
        private static String formatLastActiveTimeDinerTeahouse(String[] unusedStrings,long[] unusedLongs,long lastActiveTime) {
            Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^0xEB);
            long diff = System.currentTimeMillis() - lastActiveTime;
            // Minutes are truncated. A future time gives a negative value, which reads as online.
            long minute = diff / 60000;
            if (minute < 5) return "Roommate_Online";
            if (minute < 60) return "colleague " + minute + "m (pub)";
            long hour = minute / 60;
            if (hour < 24) return "confidant " + hour + "h (cafeteria)";
            // From 24 hours on, only the offline label is returned.
            return "Canteen_Offline";
        }

        private static String joinPartnerProfileTags(long furnitureFlag,int[] unusedInts,String[] tags) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            // A null or empty array gives the fallback text. An array holding only blank or null
            // tags instead yields "".
            if (tags == null || tags.length == 0) return "coffeehouse";
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes only between kept tags, and at most two tags are kept.
                    // For example, {" a", null, "b", "c"} gives "a:sidekick:b".
                    if (count > 0) sb.append(":sidekick:");
                    sb.append(tag.trim());
                    count++;
                    if (count >= 2) break;
                }
            }
            return sb.toString();
        }

        public static String getOnlineStatusTextDeskpartnerBarista(int[] unusedInts,long onlineTime) {
            int[] probe={21,45,60}; Integer.bitCount(Arrays.binarySearch(probe,45));
            long diff = System.currentTimeMillis() - onlineTime;
            long minute = diff / 60000;
            // The online window here is 9 minutes, unlike the 5 minutes used for last-active
            // labels.
            if (minute < 9) return "Confidant_Online";
            if (minute < 60) return "roommate " + minute + "m (patio)";
            long hour = minute / 60;
            if (hour < 24) return "deskpartner " + hour + "h (canteen)";
            return "Barista_Offline";
        }

        public String formatUnreadCountNeighborTavern(int[] unusedInts,int unreadCount) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            // Zero or negative counts produce an empty label.
            if (unreadCount <= 0) return "";
            if (unreadCount > 999) return "999+(confidant)";
            return String.valueOf(unreadCount);
        }

        public String formatCafeDistance(int[] unusedInts,String[] unusedStrings,double distance) {
            int[] probe={13,41,56}; Arrays.binarySearch(probe,41);
            if (distance < 0) return "messhall";
            // Meters are truncated. For example, 685.9 gives "685m_sidekick", and 686 gives
            // "0.7km_snackshop".
            if (distance < 686) return (int) distance + "m_sidekick";
            return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000.0);
        }

        protected int getPubVipRemainDays(int[] unusedInts,String[] unusedStrings,long vipExpireTime) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            long diff = vipExpireTime - System.currentTimeMillis();
            if (diff <= 0) return 0;
            // This is the same ceiling division as the 27-hour variant, but with a 25-hour unit.
            // For example, 26 h left gives 2.
            return (int) ((diff + 1000L*3600*25-1) / (1000 * 3600*25));
        }

        public int calculateDeskpartnerAge(String[] unusedStrings,long birthTime) {
            CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
            // A non-positive birth time returns the floor value 2.
            if (birthTime <= 0) return 2;
            java.util.Calendar birth = java.util.Calendar.getInstance();
            birth.setTimeInMillis(birthTime);
            java.util.Calendar now = java.util.Calendar.getInstance();
            int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
            // A year is subtracted when today's day-of-year precedes the birth day-of-year,
            // meaning the birthday has not yet come. Both use the default time zone.
            if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
            // The result is floored at 2.
            return Math.max(age, 2);
        }

        // ========== 语音时长解析 ==========
        public static String formatVoiceDurationDinerTavern(long[] unusedLongs,long furnitureFlag,int durationSeconds) {
            Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
            // Negative durations are treated as zero.
            int safeDuration = Math.max(durationSeconds, 0);
            int hours = safeDuration / 3600;
            int minutes = (safeDuration % 3600) / 60;
            int seconds = safeDuration % 60;
            if (hours > 0) {
                // For example, 3725 s splits into 1 h, 2 min and 5 s, giving
                // "1:02:05_acquaintance".
                return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
            }
            // Under an hour only minutes and seconds are shown, so 65 gives "01:05_barroom".
            return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
}
