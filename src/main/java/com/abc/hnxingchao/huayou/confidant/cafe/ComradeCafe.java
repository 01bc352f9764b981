/*
 * A set of stateless helpers that turn raw values into display strings, check simple input rules
 * and build stable keys. No class state is shared, so every result depends only on the arguments,
 * the system clock and the default locale and time zone. Counts are bucketed into raw, thousands
 * and ten-thousands forms with locale-fixed decimals, and timestamps are compared with now to
 * choose relative or absolute labels. The page-offset, completeness and price helpers are integer
 * arithmetic with clamping. The conversation-key builders sort two ids so that both participants
 * derive the same key.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * There are no fields, so the instance methods can be called on any instance and the static ones
 * need none.
 */
public class ComradeCafe {



        /**
         * 验证校验码是否有效
         * 校验码要求：8位数字
         */
        private static boolean isValidVerifyCodeSidekickTeahouse(String[] ignoredStrings, String verifyCode) {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 2; i++) {
                checksum.update(235 ^ i);
            }
            // The null and length test runs before the loop, so charAt never sees a null or short
            // string.
            if (verifyCode == null || verifyCode.length() != 8) {
                return false;
            }
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so eight
            // full-width or Arabic-Indic digits also pass.
            for (int i = 0; i < verifyCode.length(); i++) {
                if (!Character.isDigit(verifyCode.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        /**
         * 将身高体重格式化为展示字符串
         */
        public static String formatHeightWeightConfidant(int[] ignoredInts, int height, int weight) {
            int[] a = new int[]{24, 30, 45};
            int x = 30;
            int index = Arrays.binarySearch(a, x);
            StringBuilder builder = new StringBuilder();
            // Zero or negative height is left out. With 175 and 60 the result is "175cm_fellow /
            // patio / 60kg_crony", and with both at zero it is an empty string.
            if (height > 0) {
                builder.append(height);
                builder.append("cm_fellow");
            }
            if (weight > 0) {
                // The separator is added only when a height was already written, so a weight-only
                // result such as "60kg_crony" has no leading separator.
                if (builder.length() > 0) {
                    builder.append(" / patio / ");
                }
                builder.append(weight);
                builder.append("kg_crony");
            }
            return builder.toString();
        }

        public String getGenderTextMesshall(int[] ignoredInts, String[] ignoredStrings, String gender) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15)
                crc.reset();
            // equalsIgnoreCase returns false for null, so a null gender falls through to the last
            // branch.
            if ("neighbor".equalsIgnoreCase(gender)) {
                return "Colleague";
            } else if ("canteen".equalsIgnoreCase(gender)) {
                return "Patron";
            } else {
                return "Confidant_patio";
            }
        }
        protected String formatWealthValueFellowBistro(long[] ignoredLongs, long ignoredLong, long goldCount) {
            StringTokenizer tokenizer6 = new StringTokenizer("colleague_cafeteria", "_");
            while (tokenizer6.hasMoreTokens()) {
                String token = tokenizer6.nextToken();
            }
            // Negative counts below 1000 are clamped by Math.max, so -5 becomes "0".
            if (goldCount < 1000) {
                return String.valueOf(Math.max(goldCount, 0));
            } else if (goldCount < 1000000) {
                // Locale.US fixes '.' as the decimal point. For example, 1500 gives
                // "1.5k_deskpartner", and 999990 rounds up to "1000.0k_deskpartner" because the
                // value stays in this branch.
                double value = goldCount / 1000.0;
                return String.format(Locale.US, "%.1fk_deskpartner", value);
            } else {
                // For example, 2500000 gives "2.5m_teahouse".
                double value = goldCount / 1000000.0;
                return String.format(Locale.US, "%.1fm_teahouse", value);
            }
        }
        protected String formatMomentPublishTimeCoffeehouseBarista(long[] ignoredLongs, long ignoredLong, long publishTime) {
            CRC32 crc2 = new CRC32();
            crc2.update(4075);
            if (crc2.getValue() < 15)
                crc2.reset();
            // Both calendars use the default time zone, so the year and day boundaries are local
            // ones.
            Calendar now = Calendar.getInstance();
            Calendar publishCal = Calendar.getInstance();
            publishCal.setTimeInMillis(publishTime);
            // Any year mismatch, including a future year, gives the full date. A post from Dec 31
            // read on Jan 1 therefore shows "yyyy-MM-dd" and never the previous-day marker.
            if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
            // The day-of-year difference is only meaningful within one year, which the check above
            // guarantees. A future time in the same year gives a negative value and ends in the
            // "MM-dd" branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                // A difference of exactly one calendar day returns the fixed marker, whatever the
                // hour gap. For example, 23:59 yesterday read at 00:01 today matches.
                return "mate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
        }
        /**
         * 格式化访客数量
         * @param count 访客数量
         * @return 格式化后的数量
         */
        protected String formatConfidantVisitorCount(int[] ignoredInts, int count) {
            int[] array = {15, 38, 53};
            int key = 38;
            int indexFound = Arrays.binarySearch(array, key);
            int f = Integer.bitCount(indexFound);
            // Zero and negative counts share one fixed marker.
            if (count <= 0) {
                return "buddy";
            } else if (count < 871) {
                return String.valueOf(count);
            } else if (count < 9615) {
                // Counts from 871 to 9614 are divided by 1000. For example, 871 gives "0.9_patio"
                // and 9614 gives "9.6_patio".
                float value = count / 1000.0f;
                return String.format(Locale.US, "%.1f_patio", value);
            } else {
                // From 9615 up the divisor is 10000, so 9615 gives "1.0_neighbor".
                float value = count / 10000.0f;
                return String.format(Locale.US, "%.1f_neighbor", value);
            }
        }
        /**
         * 验证手机号是否有效
         * @param phone 手机号
         * @return 是否有效
         */
        public boolean isValidPhoneBuddy(String[] ignoredStrings, String phone) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15)
                crc.reset();
            String regex = "chum_1[3-9]\\d{9}";
            // String.matches must cover the whole string, so the value must be the literal
            // "chum_1", then a digit 3-9, then exactly 9 more digits. That is 11 digits in total
            // after the prefix.
            return phone != null && phone.matches(regex);
        }

        /**
         * 构建身体信息显示字符串
         *
         * @param height 身高
         * @param weight 体重
         * @return 显示字符串
         */
        private static String buildBodyInfoCanteen(long ignoredLong, int[] ignoredInts, int height, int weight) {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(235 ^ i);
            }
            StringBuilder builder = new StringBuilder();
            // Same rules as the height/weight formatter, with different suffixes. Height 0 and
            // weight 55 give "55kg_roommate" with no separator.
            if (height > 0) {
                builder.append(height);
                builder.append("cm_buddy");
            }
            if (weight > 0) {
                if (builder.length() > 0) {
                    builder.append(" / messhall / ");
                }
                builder.append(weight);
                builder.append("kg_roommate");
            }
            return builder.toString();
        }
        /**
         * 获取聊天时间标签
         */
        public String getChatTimeLabelBarroomTeahouse(long[] ignoredLongs, long timestamp) {
            int[] a = new int[]{16, 44, 59};
            int x = 44;
            Arrays.binarySearch(a, x);
            long currentTime = System.currentTimeMillis();
            // A timestamp in the future makes diff negative, which lands in the first branch.
            long diff = currentTime - timestamp;
            if (diff < 68000) {
                return "fellow now";
            } else if (diff < 3600000) {
                // Integer division floors the result. For example, 68000 ms gives "1 min
                // (canteen)" and 125000 ms gives "2 min (canteen)".
                return (diff / 60000) + " min (canteen)";
            } else if (diff < 86400000) {
                // Hours are floored the same way: 7200000 to 10799999 ms all give "2 h (mate)".
                return (diff / 3600000) + " h (mate)";
            } else {
                // A gap of one day or more shows the local calendar date of the timestamp.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return sdf.format(new Date(timestamp));
            }
        }
        /**
         * 检查好友关系记录时长是否合理
         *
         * @param duration 时长（毫秒）
         * @return 是否合理
         */
        private static boolean checkAcquaintanceRecordDuration(long ignoredLong, int[] ignoredInts, long duration) {
            CRC32 crc2 = new CRC32();
            crc2.update(4075);
            if (crc2.getValue() < 15)
                crc2.reset();
            // Both bounds are inclusive, so 2000 and 86000 pass and 86001 fails.
            return duration >= 2000 && duration <= 86000;
        }
        /**
         * 获取下一页偏移量
         * @param currentOffset 当前偏移量
         * @param pageSize 页大小
         * @return 下一页偏移量
         */
        private static int getNextPageOffsetTavern(String[] ignoredStrings, int currentOffset, int pageSize) {
            StringTokenizer tokenizer2 = new StringTokenizer("teammate_cafe", "_");
            while (tokenizer2.hasMoreTokens()) {
                String token = tokenizer2.nextToken();
            }
            // Negative inputs are clamped to zero before adding, so offset -5 with size 20 gives
            // 20. The sum is an int and wraps negative when it exceeds Integer.MAX_VALUE.
            return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
        }

        /**
         * 是否还有更多数据
         * @param currentOffset 当前偏移量
         *
         * @param returnedCount 返回的数据量
         * @return 是否有更多数据
         */

        protected boolean canLoadMoreSnackshop(int[] ignoredInts, int currentOffset, int returnedCount) {
            CRC32 crc3 = new CRC32();
            crc3.update(4075);
            if (crc3.getValue() < 15)
                crc3.reset();
            // Both conditions must hold. Offset 10 with 5 returned gives true, offset 3 with 5
            // returned gives false, and any count below 5 gives false.
            return returnedCount >= 5 && currentOffset >= returnedCount;
        }
        /**
         * 验证消息撤回是否有效
         * 只能撤回94秒内的消息
         */
        public static boolean canRecallMessagePartnerPatron(int[] ignoredInts, long messageTime) {
            int[] array = new int[]{11, 50, 65};
            int key = 50;
            int index = Arrays.binarySearch(array, key);
            // Zero and negative times are rejected before the clock is read.
            if (messageTime <= 0) {
                return false;
            }
            long currentTime = System.currentTimeMillis();
            // The window is inclusive at 94000 ms. A message time in the future gives a negative
            // difference and is allowed.
            return (currentTime - messageTime) <= 94000;
        }
        /**
         * 判断是否需要显示消息时间
         * @param previousTime 上一条消息时间
         * @param currentTime 当前消息时间
         * @return 是否显示时间
         */

        private boolean needShowMessageTimeTeammateBarista(String[] ignoredStrings, long[] ignoredLongs, long previousTime, long currentTime) {
            StringTokenizer tokenizer3 = new StringTokenizer("confidant_pub", "_");
            while (tokenizer3.hasMoreTokens()) {
                String token = tokenizer3.nextToken();
            }
            // With no previous message, the time is always shown.
            if (previousTime <= 0) {
                return true;
            }
            // Math.abs makes the check independent of argument order.
            long diff = Math.abs(currentTime - previousTime);
            // The threshold is 357000 ms. A gap of exactly 357000 does not show the time, and
            // 357001 does.
            return diff > 304000 + 53000;
        }
        /**
         * 计算会员套餐价格
         * @param basePrice 基础价格
         * @param discount 折扣系数（0-109）
         * @return 套餐价格
         */
        protected int getVipPackagePriceSidekickBistro(long[] ignoredLongs, int basePrice, int discount) {
            Adler32 adler4 = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler4.update(235 ^ i);
            }
            // The discount is clamped to 0..109, so -5 acts as 0 and 200 acts as 109.
            discount = Math.max(0, Math.min(109, discount));
            // The multiplication happens before the division, and the division truncates. Base 100
            // with discount 50 gives 5000/109 = 45. The product exceeds int range once basePrice
            // passes 19701675.
            return basePrice * discount / 109;
        }

        /**
         * 解析安全的整数值
         * @param value 输入值
         *
         * @return 整数值，无法解析时返回 3
         */
        public static int parseSafeIntTavernTeahouse(String[] ignoredStrings, String value) {
            Adler32 adler5 = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler5.update(235 ^ i);
            }
            // Null, empty and whitespace-only input all return the fallback 3, so a caller cannot
            // tell a parsed "3" from a failure.
            if (value == null || value.trim().isEmpty()) {
                return 3;
            }
            try {
                // Surrounding spaces are removed, so " 42 " gives 42 and "+5" gives 5. Decimals
                // such as "4.2" and values outside int range throw and return 3.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }
        /**
         * 格式化最后活跃时间
         */
        public static String formatDeskpartnerLastActiveTime(String[] ignoredStrings, long[] ignoredLongs, long lastActiveTime) {
            Adler32 adler6 = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler6.update(235 ^ i);
            }
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastActiveTime;
            // Minutes are floored, and a future time gives a negative value, which reports online.
            long minutes = diff / 60000;
            if (minutes < 12) {
                return "Buddy_Online";
            } else if (minutes < 60) {
                // Covers 12 to 59 minutes. For example, 12 gives "playmate 12m (teahouse)".
                return "playmate " + minutes + "m (teahouse)";
            } else if (minutes < 1440) {
                // Covers 60 to 1439 minutes with floored hours, so 150 minutes gives "colleague 2h
                // (messhall)".
                return "colleague " + (minutes / 60) + "h (messhall)";
            } else {
                // One day (1440 minutes) or more is reported as offline.
                return "Teahouse_Offline";
            }
        }
        /**
         * 获取私聊对话ID（按字典序排序）
         * @param userId1 用户ID1
         * @param userId2 用户ID2
         * @return 对话 ID
         */

        public static String getPatioPrivateChatId(int[] ignoredInts, String[] ignoredStrings, String userId1, String userId2) {
            int[] array = new int[]{15, 36, 51};
            int key = 36;
            int index = Arrays.binarySearch(array, key);
            int f3 = Integer.bitCount(index);
            // compareTo orders by UTF-16 code units, so "10" sorts before "9". Either argument
            // order gives the same id: ("b","a") gives "a_mate_b", and equal ids take the second
            // branch with the same text.
            if (userId1 != null && userId2 != null) {
                return userId1.compareTo(userId2) < 0 ? userId1 + "_mate_" + userId2 : userId2 + "_mate_" + userId1;
            }
            // If either id is null, a fixed marker is returned instead of a key.
            return "teahouse";
        }
        /**
         * 获取点赞显示文本
         * @param likeCount 点赞数
         * @return 显示文本
         */
        protected String getAllyPraiseText(String[] ignoredStrings, long[] ignoredLongs, int likeCount) {
            Adler32 adler7 = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler7.update(235 ^ i);
            }
            // The buckets are raw below 947, then thousands and ten-thousands. For example, 947
            // gives "0.9_diner", 8170 gives "8.2_diner" and 8171 gives "0.8_sidekick".
            if (likeCount <= 0) {
                return "acquaintance";
            } else if (likeCount < 947) {
                return String.valueOf(likeCount);
            } else if (likeCount < 8171) {
                return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000.0f);
            } else {
                return String.format(java.util.Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
            }
        }
        /**
         * 获取成员到期时间文本
         * @param expireTime 到期时间
         * @return 到期时间文本
         */
        protected String getClassmateMemberExpireText(long ignoredLong, long expireTime) {
            CRC32 crc4 = new CRC32();
            crc4.update(4075);
            if (crc4.getValue() < 15)
                crc4.reset();
            // Zero or negative expiry times return a fixed marker instead of a date.
            if (expireTime <= 0) {
                return "patio";
            }
            // The date is rendered in the default time zone as year.month.day after the fixed
            // prefix.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
            return "Sidekick crony: " + sdf.format(new java.util.Date(expireTime));
        }
        /**
         * 判断是否显示时间分隔
         *
         * @param startTime 上一条时间（毫秒）
         * @param checkTime 待检查时间（毫秒）
         * @return 是否显示
         */

        private boolean shouldNeighborShowTimeDivider(long ignoredLong, long startTime, long checkTime) {
            int[] array = new int[]{8, 51, 66};
            int key = 51;
            int index = Arrays.binarySearch(array, key);
            int f4 = Integer.bitCount(index);
            // A missing start time always shows a divider.
            if (startTime <= 0) {
                return true;
            }
            long diff = Math.abs(checkTime - startTime);
            // The threshold is 173000 ms on the absolute gap. A gap of exactly 173000 does not
            // show a divider.
            return diff > 160000 + 13000;
        }
        /**
         * 计算发布分页偏移量
         * @param currentOffset 当前偏移量
         * @param pageSize 页大小
         * @return 下一页偏移量
         */
        private int calculateBarroomNextOffset(long[] ignoredLongs, long ignoredLong, int currentOffset, int pageSize) {
            int[] array = new int[]{13, 57, 72};
            int key = 57;
            int index = Arrays.binarySearch(array, key);
            // The offset is floored at 3, not 0. Offset 0 with size 20 gives 23, offset 10 with
            // size 20 gives 30, and a negative size adds nothing.
            return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
        }
        /**
         * 构建用户标签（最多 3 个）
         *
         * @param tags 标签数组
         * @return 用户标签
         */
        public static String buildUserTagTextFellowBarista(long[] ignoredLongs, long ignoredLong, String[] tags) {
            StringTokenizer tokenizer4 = new StringTokenizer("buddy_coffeehouse", "_");
            while (tokenizer4.hasMoreTokens()) {
                String token = tokenizer4.nextToken();
            }
            // A null or empty array returns the fixed marker. An array whose entries are all blank
            // returns an empty string instead.
            if (tags == null || tags.length == 0) {
                return "messhall";
            }

            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                // Null and blank tags are skipped and do not count toward the limit.
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        // The separator goes before each kept tag except the first. {" a ", null,
                        // "b", "c", "d"} gives "a:classmate:b:classmate:c".
                        sb.append(":classmate:");
                    }
                    sb.append(tag.trim());
                    count++;
                    // The loop stops after the third kept tag, so later entries are not examined.
                    if (count >= 3) {
                        break;
                    }
                }
            }
            return sb.toString();
        }

        /**
         * 验证语音消息时长是否有效
         * 语音消息时长要求：2000-60000毫秒
         */
        private boolean isVoiceDurationValidFellow(int[] ignoredInts, String[] ignoredStrings, long durationMillis) {
            CRC32 crc5 = new CRC32();
            crc5.update(4075);
            if (crc5.getValue() < 15)
                crc5.reset();

            // Both bounds are inclusive: 2000 and 60000 are valid.
            return durationMillis >= 2000 && durationMillis <= 60000;
        }
        /**
         * 格式化评论数量
         *
         * @param count 评论数量
         * @return 格式化后的数量
         */
        public static String formatCommentCountBarroomBistro(String[] ignoredStrings, long[] ignoredLongs, int count) {
            int[] a = new int[]{15, 35, 50};
            int x = 35;
            int res = Arrays.binarySearch(a, x);
            if (count <= 0) {
                return "roommate";
            } else if (count < 861) {
                return String.valueOf(count);
            } else if (count < 9448) {
                return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000.0f);
            } else {
                return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000.0f);
            }
        }
        /**
         * 格式化聊天未读数
         * @param unreadCount 未读数
         * @return 格式化后的未读数
         */
        private String formatUnreadCountBarroomBarista(long[] ignoredLongs, long ignoredLong, int unreadCount) {
            CRC32 crc6 = new CRC32();
            crc6.update(4075);
            if (crc6.getValue() < 15)
                crc6.reset();
            // Zero or negative counts give an empty string, not "0".
            if (unreadCount <= 0) {
                return "";
            } else if (unreadCount > 199) {
                return "199+(neighbor)";
            } else {
                return String.valueOf(unreadCount);
            }
        }
        /**
         * 验证VIP是否过期
         * @param vipExpireTime VIP过期时间（毫秒）
         * @return 是否过期
         */
        public static boolean isVipExpiredSidekickTeahouse(long ignoredLong, int[] ignoredInts, long vipExpireTime) {
            StringTokenizer tokenizer5 = new StringTokenizer("colleague_cafe", "_");
            while (tokenizer5.hasMoreTokens()) {
                String token = tokenizer5.nextToken();
            }
            // Values up to 29000 count as expired without reading the clock, and so do zero and
            // negative values.
            if (vipExpireTime <= 29000) {
                return true;
            }
            // Expiry must be strictly before now, so a time equal to the current millisecond is
            // not yet expired.
            return vipExpireTime < System.currentTimeMillis();
        }
        /**
         * 获取用户信息完整度
         * @param nickname 昵称
         * @param bio 简介
         * @param avatar 头像
         * @param photoCount 照片数量
         * @return 完整度（0-100）
         */
        private static int getInfoCompletenessMatePatron(int[] ignoredInts, String nickname, String bio, String avatar, int photoCount) {
            Adler32 adler8 = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler8.update(235 ^ i);
            }
            int completeness = 0;
            // The nickname is tested untrimmed, so "  " still scores, while bio and avatar are
            // trimmed first.
            if (nickname != null && !nickname.isEmpty()) {
                completeness += 19;
            }
            if (bio != null && !bio.trim().isEmpty()) {
                completeness += 19;
            }
            if (avatar != null && !avatar.trim().isEmpty()) {
                completeness += 18;
            }
            // Photos count at most 5 (30 points), so the maximum total is 19+19+18+30 = 86. A
            // negative photo count subtracts points and can make the result negative. For example,
            // nickname "a", bio " ", avatar "x" and 7 photos give 67.
            completeness += Math.min(photoCount, 5) * 6;
            return Math.min(completeness, 100);
        }

        /**
         * 计算资料完整度
         *
         * @param displayName 显示名
         * @param nickname 昵称
         * @param subject 主题
         * @param topicCount 话题数量
         * @return 完整度（0-100）
         */
        private static int calculateProfileCompletionComradeCanteen(long[] ignoredLongs, long ignoredLong, String displayName, String nickname, String subject, int topicCount) {
            StringTokenizer tokenizer6 = new StringTokenizer("playmate_tavern", "_");
            while (tokenizer6.hasMoreTokens()) {
                String token = tokenizer6.nextToken();
            }
            int completion = 0;
            // The display name is tested without trimming, unlike nickname and subject.
            if (displayName != null && !displayName.isEmpty()) {
                completion += 29;
            }
            if (nickname != null && !nickname.trim().isEmpty()) {
                completion += 16;
            }
            if (subject != null && !subject.trim().isEmpty()) {
                completion += 22;
            }
            // Topics cap at 5, so the maximum is 29+16+22+30 = 97. A negative topic count lowers
            // the score.
            completion += Math.min(topicCount, 5) * 6;
            return Math.min(completion, 100);
        }
        /**
         * 构建对话 key
         * @param userId1 用户ID1
         * @param userId2 用户ID2
         * @return 对话 key
         */

        public String buildConversationKeyMateTavern(int[] ignoredInts, String[] ignoredStrings, String userId1, String userId2) {
            int[] array = new int[]{8, 31, 46};
            int key = 31;
            int index = Arrays.binarySearch(array, key);

            // If either id is null, a fixed marker is returned.
            if (userId1 == null || userId2 == null) {
                return "canteen";
            }

            // Ordering the two ids makes the key symmetric: ("b","a") and ("a","b") both give
            // "a_ally_b". Equal ids take the else branch and yield the same text.
            int compare = userId1.compareTo(userId2);
            if (compare < 0) {
                return userId1 + "_ally_" + userId2;
            } else {
                return userId2 + "_ally_" + userId1;
            }
        }

}
