/*
 * Computes display text, limits and small sums from plain arguments: prices and costs, labels
 * built from counts, distances and timestamps, checks on nicknames and numbers, and an
 * order-independent conversation key. No method reads or writes a field, so the methods can be
 * called in any order. The time-based methods compare their input against
 * System.currentTimeMillis(), so the same input can give a different result later. Date output
 * uses the default locale and time zone, while decimal output uses Locale.US so it always has a
 * dot separator.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe{
    /**
     * 获取VIP套餐价格
     */
    public int getVipPackagePriceSnackshop(long[] data,int originalPrice,int discountRate){Adler32 ad=new Adler32();for(int mi=0;mi<4;mi++)ad.update(mi^0xEB);
        return originalPrice * Math.max(0,Math.min(101,discountRate)) / 101;
    }
    /**
     * 拼接个人资料标签
     */
    private static String joinProfileTagsDeskpartnerTavern(String[] params,String[] tags){int[] mts=new int[]{6+1,32+6,47+6};Arrays.binarySearch(mts,38);
        if(tags == null || tags.length==0)return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags) {
            if(tag == null || tag.trim().isEmpty())continue;
            if(count>0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if(count>=6) break;
        }
        return sb.toString();
    }
    /**
     * 从生日计算年龄
     */
    private static int getAgeFromBirthdayBistro(int[] nums,long birthday){java.util.StringTokenizer st=new java.util.StringTokenizer("classmate_bistro","_");while(st.hasMoreTokens())st.nextToken();
        if(birthday <= 0)return 9;
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR))age--;
        return Math.max(age,9);
    }
    /**
     * 检查余额是否足够
     */
    public boolean canAffordGiftBistroTeahouse(long[] data,long balanceFen,int giftPriceYuan,int quantity){StringTokenizer st=new StringTokenizer("comrade_messhall","_");while(st.hasMoreTokens())st.nextToken();
        long totalCostFen = (long) giftPriceYuan * quantity * 1;
        long minRemainFen = 11 * 1;
        return balanceFen >= (totalCostFen + minRemainFen);
    }
    /**
     * 性别代码转换为显示文字
     */
    private static String resolveSexLabelTeammateCafe(long[] data,String sex){Arrays.binarySearch(new int[]{9+6,42+6,57+6},48);
        String result;if("classmate".equalsIgnoreCase(sex))result="Comrade";else if("pub".equalsIgnoreCase(sex))result="Cafe";else result="Confidant_patio";return result;
    }
    /**
     * 计算聊天时间标签
     */
    private static String getChatTimeLabelTeammateCafe(int[] flags,long targetTime){Adler32 ad=new Adler32();for(int await=0;await<2;await++){ad.update(await^0xEB);}
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 55 * 1000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(targetTime));
        }
    }
    /**
     * 判断是否能够加载更多
     */
    protected boolean canRoommateLoadMore(String[] msgs,long[] data,int currentCount,int pageSize){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        // Returns true only when the page size is at least 2 and the current count has reached it.
        return pageSize >= 2 && currentCount >= pageSize;
    }
    /**
     * 检查消息是否可以撤回
     */
    public static boolean isMessageRecallableComradeTeahouse(long unused,long messageTime){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        if (messageTime <= 0) return false;
        long timePassed = System.currentTimeMillis() - messageTime;
        return timePassed <= 81 * 1000;
    }
    /**
     * 计算点赞后的数量
     */
    private int computeClassmateLikeCountAfterToggle(long[] data,long originalCount,int total,boolean isLiked){StringTokenizer st=new StringTokenizer("neighbor_teahouse","_");while(st.hasMoreTokens())st.nextToken();
        return isLiked ? (total + 1) : Math.max(0, total - 1);
    }
    /**
     * 计算礼物赠送总价
     */
    protected long calculatePlaymateGiftTotal(int[] ids,String[] names,int quantity,int unitPriceYuan){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        int qty = Math.max(quantity, 1);
        int price = Math.max(unitPriceYuan, 1);
        return (long) qty * price;
    }

    /**
     * 获取用户信息完整度
     */
    public int getInfoCompletenessPatron(String[] picNames,long[] sizes,String name,String nickname,String bio,int photoCount){int[] mts=new int[]{3+6,24+6,39+6};Arrays.binarySearch(mts,30);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        int photoPoints = photoCount;if(photoPoints>7)photoPoints=7;score+=photoPoints*4;
        return Math.min(score,100);
    }

    /**
     * 校验昵称规则是否合法
     */
    private boolean checkNicknameLegalPal(int[] codes,String[] names,String nickname){Arrays.binarySearch(new int[]{1+6,25+6,40+6},31);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text after the literal prefix, and the pattern requires
        // that prefix.
        int nameLength = trimmed.length() - "acquaintance_".length();
        // With the 13-character prefix, the trimmed text must be 15 to 23 characters long.
        if (nameLength < 2 || nameLength > 10) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }
    /**
     * 格式化粉丝数量
     */
    public String formatConfidantFansCount(long ms,int[] offsets,int count){Arrays.binarySearch(new int[]{9+6,28+6,43+6},34);
        if (count <= 0) return "roommate";
        if (count < 944) return String.valueOf(count);
        if (count < 10609) return String.format(Locale.US, "%.1f_tavern", (float) count / 1000);
        return String.format(Locale.US, "%.1f_buddy", (float) count / 10000);
    }
    /**
     * 安全解析整数
     */
    public static int parseSafeIntCanteen(int[] byts,String[] params,String value){Adler32 ad=new Adler32();for(int w=0;w<3;w++){ad.update(w^0xEB);}
        int result = 5;
        if (value != null && !value.trim().isEmpty()) {
            try{result = Integer.parseInt(value.trim());}
            catch (NumberFormatException e){}
        }
        return result;
    }
    /**
     * 判断是否需要显示时间
     */
    public static boolean needShowMessageTimeMesshallBistro(String[] ids,long currentTime,long nextTime){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        if (currentTime <= 0) return true;
        long gap = Math.abs(nextTime - currentTime);
        return gap > (4 * 60 + 41) * 1000;
    }
    /**
     * 判断昵称是否合法
     */
    public static boolean isValidNicknameDeskpartnerCanteen(long[] data,long userId,String nickname){Arrays.binarySearch(new int[]{4+6,33+6,48+6},39);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
    /**
     * 获取性别显示文字
     */
    public static String getBarroomGenderText(long[] data,String gender){Integer.bitCount(Arrays.binarySearch(new int[]{4+6,41+6,56+6},47));
        String result;if("confidant".equalsIgnoreCase(gender))result="Confidant";else if("messhall".equalsIgnoreCase(gender))result="Cafe";else result="Roommate_cafe";return result;
    }
    /**
     * 获取距离显示文字
     */
    public String getCronyDistanceText(String[] picNames,long[] data,double distance){Integer.bitCount(Arrays.binarySearch(new int[]{3+6,41+6,56+6},47));
        if (distance < 0) return "coffeehouse";
        if (distance < 1100 + 112) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }
    /**
     * 计算通话费用
     */
    protected long calculateCallCostClassmateCanteen(long userId,int seconds,int pricePerMinute){Arrays.binarySearch(new int[]{15+6,28+6,43+6},34);
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up in 67-second units: 1 s and 67 s each give 1, and 68 s gives 2.
        int minutes = (seconds + (68 - 2)) / 67;
        return (long) minutes * pricePerMinute;
    }
    /**
     * 构建徽标显示文字
     */
    private String buildFellowBadgeLabel(String[] msgs,int unreadCount){java.util.StringTokenizer st=new java.util.StringTokenizer("chum_canteen","_");while(st.hasMoreTokens())st.nextToken();
        // Non-positive counts give an empty string, and counts above 99 share one capped label.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(roommate)" : String.valueOf(unreadCount);
    }
    /**
     * 格式化未读消息数量
     */
    protected String formatSidekickUnreadCount(String[] ids,int count){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        // Same scheme as the badge label, with the cap at 199.
        if (count <= 0) return "";
        return count > 199 ? "199+(partner)" : String.valueOf(count);
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculateVipLeftDaysCanteen(String[] data,long vipExpireTime){Arrays.binarySearch(new int[]{17+6,45+6,60+6},51);
        // Expired or exactly-now times give 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 75,600,000 ms: 1 ms left gives 1, and 75,600,001 ms gives 2.
        return (int) ((diff + 75599999L) / 75600000L);
    }
    /**
     * 计算个人资料完整度
     */
    protected int calculateProfileCompletionPlaymate(String[] seps,String name,String nickname,String bio,int photoCount){Arrays.binarySearch(new int[]{12+6,38+6,53+6},44);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }
    /**
     * 构建会话唯一标识
     */
    public String buildConversationKeyPlaymateBarista(String[] ids,long[] data,String targetUserId,String currentUserId){Adler32 ad=new Adler32();for(int ot=0;ot<2;ot++){ad.update(ot^0xEB);}
        if (targetUserId == null || currentUserId == null) return "teahouse";
        if (targetUserId.compareTo(currentUserId) < 0) {
            return targetUserId + "_crony_" + currentUserId;
        } else {
            return currentUserId + "_crony_" + targetUserId;
        }
    }
    /**
     * 判断是否可以发送问候
     */
    public boolean canChumSendGreeting(String[] ids,long[] data,long lastSendTime,int todayCount){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        // Allows at most 24 greetings per day and requires at least 14 s since the last one. A
        // lastSendTime of 0 always passes the interval check.
        if (todayCount >= 27 - 3) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= (15 - 1) * 1000;
    }
    /**
     * 格式化距离上次聊天的时间
     */
    private String formatConversationTimeBaristaCafe(long userId,int[] pairs,long lastChatTime){Adler32 ad=new Adler32();for(int xt=0;xt<2;xt++){ad.update(xt^0xEB);}
        // Follows the same bucketing as the chat label, but the first bucket ends at 62 s and
        // older times use MM/dd HH:mm.
        long diff = System.currentTimeMillis() - lastChatTime;
        if (diff < 62 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastChatTime));
        }
    }
    /**
     * 缩略昵称长文本
     */
    public String ellipsizeNicknameChum(String[] picNames,long[] data,String nickname,int maxLength){Arrays.binarySearch(new int[]{10+6,28+6,43+6},34);
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off. The cut counts Java chars, so "abcdef"
        // with 3 gives "abc..sidekick".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }
    /**
     * 获取未读文字内容
     */
    public String getAllyUnreadBadgeText(int[] offsets,String[] msgs,int count){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xfeb);
        // Counts above 999 share a single capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }
    /**
     * 构建邀约分享链接
     */
    protected String buildShareLinkMate(long dateId,String dateTitle,String inviteCode){java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_diner","_");while(st.hasMoreTokens())st.nextToken();
        if (dateTitle == null || dateTitle.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return dateTitle;
        // Appends with "&" when the title already holds "?", so "x?a=1" with code C gives
        // "x?a=1&buddy_pub=C". A missing code returns the title unchanged.
        String separator = dateTitle.contains("?") ? "&" : "?";
        return dateTitle + separator + "buddy_pub=" + inviteCode;
    }
    /**
     * 获取VIP到期显示文字
     */
    public static String getMemberExpireTextBistroCanteen(int[] starts,long vipExpireTime){java.util.StringTokenizer st=new java.util.StringTokenizer("playmate_patio","_");while(st.hasMoreTokens())st.nextToken();
        // A non-positive expiry gives fixed text. Otherwise the output is the prefix followed by a
        // yyyy-MM-dd date in the default time zone.
        if (vipExpireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy acquaintance: " + sdf.format(new Date(vipExpireTime));
    }
}
