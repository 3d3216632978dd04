/*
 * Drives a Bluetooth wristband. The constructor binds a GATT notify callback that feeds every
 * received packet to BraceletBytesAnalysis, and the command methods build packets with
 * BraceletBytesMake and hand them to BaseManager's addSendMsg. Hourly history is synced one slot
 * at a time: sysHistoryData or sysHistoryData2 builds a list of 20-byte slot requests on a pool
 * thread, swaps it into the shared sysHistoryDate field and sends the first entry. Each slot
 * result comes back through IShHHis into sysFinishTime, which sends the next entry or calls
 * sysingHisDataFinish. Dialog show and close requests go out on EventBus with codes 1 and 2, and
 * stored rows older than seven days are deleted when the manager is built.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BraceletManager extends BaseManager
{

    /*历史数据是否同步完成*/
    public boolean isSysingHisDataFinish;
    public static final String TAG="BraceletManager";
    /**
     * Runs the base handling first. Message 99 is the 45-second timeout armed by sysHistoryData,
     * and it only posts the force-close event (code 2), leaving the queue and the finish flag as
     * they are.
     */
    @Override
    public void handleMsg(Message msg)
    {
        super.handleMsg(msg);
        switch (msg.what)
        {
            case what_CancelSysDialog:
                CommonEventBus mCommonEventBus = new CommonEventBus(TAG, "MainActivity", 2, "强制关闭同步历史数据框");
                EventBus.getDefault().post(mCommonEventBus);
                break;

        }
    }

    /**
     * Also the listener that sysingHisDataFinish tells when a history sync ends. It is null until
     * the setter runs, and the finish step checks for that.
     */
    BraceletMesureResult mBraceletMesureResult;
    public void setmBraceletMesureResult(BraceletMesureResult mBraceletMesureResult)
    {
        this.mBraceletMesureResult = mBraceletMesureResult;
        // The same callback is forwarded to the analysis object, so decoded measurements and the
        // sync-finished signal reach one listener.
        this.mBraceletBytesAnalysis.setBraceletMeasureCallback(mBraceletMesureResult);
    }

    public BraceletManager(Context context)
    {
        // Binds the service UUID plus one write characteristic and one notify characteristic; the
        // last two arguments are passed to BaseManager as they are.
        super(context, ProductStyle.BRACELET, "00000af0-0000-1000-8000-00805f9b34fb", new String[]{"00000af6-0000-1000-8000-00805f9b34fb"}, new String[]{"00000af7-0000-1000-8000-00805f9b34fb"}, true, 100L);
        mBraceletBytesAnalysis = new BraceletBytesAnalysis(context);
        // mHistorySyncListener has a field initializer, which Java runs before this constructor
        // body, so it is already set when it is handed over here.
        mBraceletBytesAnalysis.setmIShHHis(mHistorySyncListener);
        mBraceletBytesAnalysis.setBraceletManager(this);
        mBraceletBytesMake = new BraceletBytesMake();
        // Only notifications are handled. Every changed-characteristic payload goes to
        // resultAnalysis, which reports slot results back through IShHHis into sysFinishTime.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback()
        {
            @Override
            public void writeData(byte[] data)
            {

            }

            @Override
            public void onCharacteristicChanged(byte[] bytes)
            {
                if (mBraceletBytesAnalysis != null)
                    mBraceletBytesAnalysis.resultAnalysis(bytes);
            }
        });
        //每次进去删除一周以前的数据
        deleteOneWeekAgoData();
    }

    public String getBondDeviceAddress()
    {
        // The bonded address is kept in SpUtil under one fixed key, and null is the default passed
        // when nothing was saved.
        return SpUtil.readString("Bracelet_BOND_DEVICE_ADDRESS", null);
    }

    /*是否有绑定有过设备*/
    public boolean isBondDevice()
    {
        // An empty saved string counts as not bonded, the same as null.
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    public void setBondDeviceAddress(String bondDeviceAddress)
    {
        // Writes the same key that getBondDeviceAddress reads.
        SpUtil.writeString("Bracelet_BOND_DEVICE_ADDRESS", bondDeviceAddress);
    }

    public BraceletBytesAnalysis mBraceletBytesAnalysis;

    public void setConnectDevice(BluetoothDevice device)
    {
        // device must not be null, because its address is read unconditionally.
        if (mBraceletBytesAnalysis != null)
            mBraceletBytesAnalysis.connectAddress(device.getAddress());
    }

    /**
     * Each sync run replaces this list whole and never edits it in place. It is volatile so the
     * callback thread sees the newest list.
     */
    private volatile List<SendMessage> sysHistoryDate=new ArrayList<>();
    /**
     * Both outcomes route through this class, so a slot error ends the whole sync just as reaching
     * the last slot does.
     */
    private IShHHis mHistorySyncListener = new IShHHis()
    {
        @Override
        public void sysTimeFinish(String time)
        {
            sysFinishTime(time);
        }

        @Override
        public void sysTimeDataError()
        {
            LogUtils.i(TAG,"---------------同步历史数据出错 进入了sysingHisDataFinish（）");
            sysingHisDataFinish();
        }
    };

    private BraceletBytesMake mBraceletBytesMake;

    /*同步时间*/
    public void sysDeviceTime()
    {
        addSendMsg(mBraceletBytesMake.sysTime());
    }

    public void setUserInfo(int userAge, int userHeight, int userWeight)
    {
        // Sex comes from the current ScaleUser rather than the arguments; only age and height from
        // the arguments go into the packet.
        addSendMsg(mBraceletBytesMake.setUserInfo(ScaleUser.getUser().getSex(), userAge, userHeight));
    }

    /*关闭通知来电提醒*/
    public void closeNotifications()
    {
        addSendMsg(mBraceletBytesMake.getCloseNotification());
    }

    /*设置上翻手势*/
    public void setUPHandGesture(boolean isOpen)
    {
        addSendMsg(mBraceletBytesMake.setUPHandGesture(isOpen));
    }

    /*设置心率监测周期 仅在已连接时下发*/
    public void setHeartCycle(int m)
    {
        // When the link is down the request is dropped rather than queued, so sysingHisDataFinish
        // restores the cycle only while connected.
        if (isConnect())
            addSendMsg(mBraceletBytesMake.setHeartCycle(m));
    }

    public void getLiveData()
    {
        addSendMsg(mBraceletBytesMake.getLiveData());
    }

    public void getVersion()
    {
        addSendMsg(mBraceletBytesMake.getVersionData());
    }

    /*发送是否获取心率*/
    public void getHeartRate(boolean isOpen)
    {
        addSendMsg(mBraceletBytesMake.getHeartRate(isOpen));
    }

    /**
     * Picks a start hour from the server's newest time, the newest stored row and the calendar,
     * clamped between midnight six days ago and midnight today, then requests one slot per hour up
     * to now. Unlike sysHistoryData, it arms no timeout and starts only if connected.
     */
    public void sysHistoryData2(final String newestTimeStr)
    {


        ThreadManager.getShortPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Each sync builds its queue aside and then replaces the shared one whole, so later
                // completion callbacks are matched against the newest full list only.
                final List<SendMessage> sysHistoryDate = new ArrayList<>();
                List<String> sysingTimePoint = new ArrayList<>();
                LogUtils.i(TAG, "心跳最新时间 服务器上的 newestTimeStr = " + newestTimeStr);
                // Both constants fit in int; for example, one day is 86,400,000 ms.
                long oneDay = 3600 * 1000 * 24;
                long oneHour = 3600 * 1000;

                long currentTime = System.currentTimeMillis();
                // Midnight six days back is the earliest start allowed; midnight yesterday and
                // midnight today are built the same way.
                long tianqian_6Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime - oneDay * 6) + " 00:00:00").getTime();
                long tianqian_1Time = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime - oneDay * 1) + " 00:00:00").getTime();
                long today = TimeUtils.parseFormatter1Time(TimeUtils.formatTime3(currentTime) + " 00:00:00").getTime();//今天0时0分0秒



                long newestTimeLong = tianqian_6Time;
                // A missing or malformed server time keeps the six-days-ago default. A parsed time
                // is kept only when it falls strictly after that midnight and before now, so a
                // future or too-old value also falls back.
                if (!TextUtils.isEmpty(newestTimeStr) && TimeUtils.judgingTimeFormat(newestTimeStr, "yyyy-MM-dd HH:mm:ss"))
                {
                    Date date = TimeUtils.parseFormatter1Time(newestTimeStr);
                    String newestHourStr = TimeUtils.formatTime17(date.getTime()) + "0000";
                    newestTimeLong = TimeUtils.parseFormatter37Time(newestHourStr).getTime();
                    if (newestTimeLong > tianqian_6Time && newestTimeLong < currentTime)
                    {
                        LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---是---在currentTime和tianqian_6Time的值 ---时间是准确的");
                    } else
                    {
                        newestTimeLong = tianqian_6Time;
                        LogUtils.i(TAG, "心跳最新时间 newestTimeStr ---不是---在currentTime和tianqian_6Time的值 ---时间是不准确的 时间采用了7天前的时间");
                    }
                }
                // Sorted ascending by timeStr, so the last element is the newest stored row.
                List<BraDb> list = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
                if (CommonLib.isDebug)
                {

                    int i = 0;
                    for (BraDb v : list)
                    {
                        i++;
                        LogUtils.i(TAG, "数据库-------i = " + i + "----" + v.toString());
                    }
                }
                // With stored rows, the start becomes the earlier of the server time and the
                // newest row, unless that row predates the six-day limit. With an empty table, the
                // start is pulled back to midnight yesterday at most.
                if (list.size() > 0)
                {
                    BraDb dbData = list.get(list.size() - 1);
                    Long timeHis = TimeUtils.parseFormatter15Time(dbData.timeStr + "").getTime();
                    LogUtils.i(TAG, "数据库最后一条数据=" + dbData.toString());
                    if (timeHis < tianqian_6Time)
                    {
                        newestTimeLong = tianqian_6Time;
                        LogUtils.i(TAG, "数据库有数据 因为最后一条时间是6天前的 同步时间采取7天前的 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                    } else
                    {
                        if (timeHis < newestTimeLong)
                        {
                            newestTimeLong = timeHis;
                            LogUtils.i(TAG, "数据库有数据 因为最后一条时间小于了即将同步的时间点 故 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                        }
                    }
                } else
                {
                    LogUtils.i(TAG, "数据库没有数据A");
                    if (newestTimeLong > tianqian_1Time)
                    {
                        newestTimeLong = tianqian_1Time;
                        LogUtils.i(TAG, "数据库没有数据A1 同步时间采取 1天前0点0分的  = " + TimeUtils.formatTime1(newestTimeLong));
                    } else
                    {
                        LogUtils.i(TAG, "数据库没有数据A2 同步时间采取 newestTimeLong  = " + TimeUtils.formatTime1(newestTimeLong));
                    }
                }
                // Final clamp: the start is never later than midnight today, so all of today's
                // hours are always requested.
                if (newestTimeLong > today)
                {
                    newestTimeLong = today;
                    LogUtils.i(TAG, "时间纠正 同步时间点大于今天的时间点 同步时间采取 今天0点0分的  = " + TimeUtils.formatTime1(newestTimeLong));
                }

                LogUtils.i(TAG, "当前时间 currentTime = " + TimeUtils.formatTime1(currentTime) + " ---6天前的tianqian_6Time = " + TimeUtils.formatTime1(tianqian_6Time));

                String time = TimeUtils.formatTime1(newestTimeLong);
                LogUtils.i(TAG, "心跳最新最终结果同步采取的时间是 newestTimeLong = " + time);


                // The chosen start is saved before any slots are built, both as millis and as
                // formatTime1 text.
                UserSpUtil.writeLong("B_NEWEST_HEART_TIME_L",newestTimeLong);
                UserSpUtil.writeString("B_NEWEST_HEART_TIME_STR",time);
                // Adds one slot per hour while the slot is earlier than now. Example: empty table,
                // server time today 09:00, now 14:30 gives a start of yesterday 00:00, which
                // yields 24 + 15 = 39 slots.
                while (newestTimeLong < currentTime)
                {
                    sysingTimePoint.add(TimeUtils.formatTime17(newestTimeLong));
                    newestTimeLong += oneHour;
                }

                LogUtils.i(TAG, "加入的时间集合" + sysingTimePoint.toString());

                for (String s : sysingTimePoint)
                {
                    byte[] datas = new byte[20];
                    datas[0] = 0x02;
                    datas[1] = 0x08;
                    // Each slot string is cut into four two-character numbers for bytes 2 to 5
                    // after the 0x02 0x08 header. The desc keeps the slot string, which
                    // sysFinishTime later searches for with contains.
                    datas[2] = (byte) Integer.parseInt(s.substring(0, 2));
                    datas[3] = (byte) Integer.parseInt(s.substring(2, 4));
                    datas[4] = (byte) Integer.parseInt(s.substring(4, 6));
                    datas[5] = (byte) Integer.parseInt(s.substring(6, 8));
                    for (int i = 6; i < 20; i++)
                    {
                        datas[i] = 0x00;
                    }
                    SendMessage msg = new SendMessage();
                    msg.desc = "同步历史数据time=" + s;
                    msg.datas = datas;
                    LogUtils.i(TAG, "同步历史数据 时间加入集合 time=" + s + BytesUtils.bytes2HexStr(datas));
                    sysHistoryDate.add(msg);
                }
                BraceletManager.this.sysHistoryDate = sysHistoryDate;

                if (sysHistoryDate.size() > 0)
                {
                    // An empty list or a lost link sends nothing and leaves isSysingHisDataFinish
                    // unchanged, even though the new list has already been swapped in.
                    if (isConnect())
                    {
                        LogUtils.i(TAG, "--------------------同步历史数据 集合大于零 开始同步历史数据 ");
                        isSysingHisDataFinish = false;
                        CommonEventBus mCommonEventBus = new CommonEventBus(TAG, "MainActivity", 1, "展示同步历史数据框");
                        EventBus.getDefault().post(mCommonEventBus);
                        // Only the first slot is sent here; sysFinishTime sends each following one
                        // as the device reports it done.
                        addSendMsg(sysHistoryDate.get(0));
                    }
                }

            }
        });
    }


    /*发送历史数据*/
    public void sysHistoryData(final int days)
    {

        // Requests whole days ending today: each past day gives 24 hourly slots and today gives
        // hour 0 through the current hour. For example, days = 2 at 14:xx gives 24 + 15 = 39
        // candidates before filtering, and days ≤ 0 gives none.
        ThreadManager.getShortPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                final List<SendMessage> sysHistoryDate = new ArrayList<>();// built aside, as in sysHistoryData2
                long currentTime = System.currentTimeMillis();
                String time = TimeUtils.formatTime14(currentTime);
                List<String> sysingTimePoint = new ArrayList<>();
                Date date = new Date();
                for (int i = days; i > 0; i--)
                {
                    // Goes i - 1 days back, so i = days is the oldest day and i = 1 is today.
                    String timeTrue = TimeUtils.formatTime14(currentTime - (24 * 3600 * 1000 * (i - 1)));
                    //如果时间点不是今天
                    if (!TextUtils.equals(time, timeTrue))
                    {
                        for (int j = 0; j < 24; j++)
                        {
                            sysingTimePoint.add(timeTrue + (j < 10 ? ("0" + j) : ("" + j)));
                        }
                    } else
                    {
                        // getHours is the local hour, and the + 1 includes the current hour.
                        for (int j = 0; j < date.getHours() + 1; j++)
                        {
                            sysingTimePoint.add(timeTrue + (j < 10 ? ("0" + j) : ("" + j)));
                        }
                    }
                }

                long lastSaveDataTime = 0;
                List<BraDb> list = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();

                for (int i = 0; i < list.size(); i++)
                {

                    LogUtils.i(TAG, "数据库-------i = " + i + "----" + list.get(i).toString());
                }
                if (list.size() > 0)
                {
                    // Dividing by 100 drops the last two digits of the newest stored timeStr so it
                    // can be compared with the slot numbers. With an empty table the value stays 0
                    // and every slot is kept.
                    lastSaveDataTime = list.get(list.size() - 1).timeStr / 100;
                }

                LogUtils.i(TAG, "加入的时间集合" + sysingTimePoint.toString());
                for (String s : sysingTimePoint)
                {
                    // Slots at or after the newest stored row are kept, so the slot holding that
                    // row is requested again.
                    if (NumUtils.string2Long(s) >= lastSaveDataTime)
                    {
                        byte[] datas = new byte[20];
                        datas[0] = 0x02;
                        datas[1] = 0x08;
                        datas[2] = (byte) Integer.parseInt(s.substring(0, 2));
                        datas[3] = (byte) Integer.parseInt(s.substring(2, 4));
                        datas[4] = (byte) Integer.parseInt(s.substring(4, 6));
                        datas[5] = (byte) Integer.parseInt(s.substring(6, 8));
                        for (int i = 6; i < 20; i++)
                        {
                            datas[i] = 0x00;
                        }
                        SendMessage msg = new SendMessage();
                        msg.desc = "同步历史数据time=" + s;
                        msg.datas = datas;
                        LogUtils.i(TAG, "同步历史数据 时间加入集合 time=" + s + BytesUtils.bytes2HexStr(datas));
                        sysHistoryDate.add(msg);
                    }
                }
                BraceletManager.this.sysHistoryDate = sysHistoryDate;

                if (sysHistoryDate.size() > 0)
                {
                    LogUtils.i(TAG, "--------------------同步历史数据 集合大于零 开始同步历史数据 ");
                    isSysingHisDataFinish = false;
                    CommonEventBus mCommonEventBus = new CommonEventBus(TAG, "MainActivity", 1, "展示同步历史数据框");
                    EventBus.getDefault().post(mCommonEventBus);
                    // Removes any pending timeout first so that only one is armed.
                    removeMessages(what_CancelSysDialog);
                    sendEmptyMessageDelayed(what_CancelSysDialog, 45 * 1000);//45秒
                    addSendMsg(sysHistoryDate.get(0));
                }

            }
        });
    }

    /**
     * Receives the slot string the device has finished. A "#" in it marks a slot for which the
     * device reported no valid data.
     */
    private void sysFinishTime(String time)
    {
        {
            // Read once, so a sync that starts meanwhile can't swap the queue under this callback.
            List<SendMessage> sysHistoryDate = this.sysHistoryDate;

            LogUtils.i(TAG, time + "--时间点的历史数据同步完成" + " sysHistoryDate.size()=" + sysHistoryDate.size() + "----time = " + time);

            int index = -1;
            // For a slot with no data, the code does not move one hour on. It jumps to the slot
            // one day later with its last two characters set to "00", and sends that entry itself
            // rather than the one after it.
            if (time.contains("#"))
            {

                LogUtils.i(TAG, "------------------------------------------------------当前时间手环--没有--有效数据" + " time = " + time);
                time = time.replace("#", "");
                // If the empty slot is the current slot, nothing newer can exist, so the sync
                // ends.
                if (!TextUtils.equals(time, TimeUtils.formatTime17(System.currentTimeMillis())))
                {
                    long oneDay = 3600 * 1000 * 24;
                    Date date = TimeUtils.parseFormatter17Time(time);
                    long slotTime = date.getTime();
                    time = TimeUtils.formatTime17(slotTime + oneDay);
                    time = time.substring(0, time.length() - 2) + "00";
                    LogUtils.i(TAG, "------------------------------------------------------有效数据的不是今天 准备把下一天的时间下发下去"  + " nextDayStr = " + time);
                    for (int i = 0; i < sysHistoryDate.size(); i++)
                    {
                        if (sysHistoryDate.get(i).desc.contains(time))
                        {
                            index = i;
                            break;
                        }
                    }
                    LogUtils.i(TAG, "index = " + index);
                    // If the target is not found or is the last entry, the sync finishes instead
                    // of sending, so a jump that lands on the final slot still ends it.
                    if (index == -1 || sysHistoryDate.size() <= 0 || index >= sysHistoryDate.size() - 1)
                    {
                        LogUtils.i(TAG, "-------------------for循环没有找到---准备结束");
                        sysingHisDataFinish();

                    } else
                    {
                        LogUtils.i(TAG, "-------------------for循环找到正常下发时间时间--时间是 = " + sysHistoryDate.get(index));
                        addSendMsg(sysHistoryDate.get(index));
                    }
                } else
                {
                    LogUtils.i(TAG, "------------------------------------------------------说明今天手环都没有有效数据了 准备结束了");
                    sysingHisDataFinish();
                }
                return;
            } else
            {
                // On normal completion, finds the first entry whose desc contains the reported
                // string.
                for (int i = 0; i < sysHistoryDate.size(); i++)
                {
                    if (sysHistoryDate.get(i).desc.contains(time))
                    {
                        index = i;
                        break;
                    }
                }
            }

            // Advances by one entry. If the string matches no entry, nothing is sent or finished
            // here. Example: for queue A, B, C, a report of B sends C, and a report of C sends
            // nothing but the check below finishes the sync.
            if (!(index == -1 || sysHistoryDate.size() <= 0 || index >= sysHistoryDate.size() - 1))
            {
                addSendMsg(sysHistoryDate.get(index + 1));
            }

            /*走到了数据同步最后一条 标志着同步完成*/
            if (sysHistoryDate.size() > 0 && sysHistoryDate.get(sysHistoryDate.size() - 1).desc.contains(time))
            {
                // Finishing depends on the last entry's desc containing the reported string;
                // reports for earlier slots skip it.
                sysingHisDataFinish();

            }
        }
    }

    /**
     * Shared end of every sync path, including errors. It marks the sync finished, re-applies the
     * stored heart-rate cycle (10 when none is saved, and sent only if connected), posts the close
     * event (code 2) and tells the listener if one is set.
     */
    private void sysingHisDataFinish()
    {

        isSysingHisDataFinish = true;
        LogUtils.i(TAG, "历史数据全部同步完成");
        setHeartCycle(UserSpUtil.readInt("SHH_XL_TIME", 10));
        CommonEventBus mCommonEventBus = new CommonEventBus(TAG, "MainActivity", 2, "关闭同步历史数据框");
        EventBus.getDefault().post(mCommonEventBus);

        if (mBraceletMesureResult != null)
            mBraceletMesureResult.sysHistoryDataFinish();

    }

    public void sendOtaUpdate()
    {
        addSendMsg(mBraceletBytesMake.getOtaUpdateCmd());
    }

    public String version;

    /**
     * Message code for the dialog timeout, which handleMsg handles.
     */
    private static final int what_CancelSysDialog = 99;

    /**
     * Runs on a pool thread during construction. The cutoff is the formatTime14 text from seven
     * days ago with "0000" appended, parsed as a long to match the numeric timeStr column, and
     * each row at or below it is deleted separately.
     */
    private void deleteOneWeekAgoData()
    {
        ThreadManager.getShortPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                //删除七天以前的数据
                long oneWeek = 3600 * 1000 * 24 * 7;
                // oneWeek is 604,800,000 ms, which still fits in int.
                long oldTime = Long.parseLong(TimeUtils.formatTime14(System.currentTimeMillis() - oneWeek) + "0000");
                //尝试删除
                List<BraDb> hisdb = new Select().from(BraDb.class).where(BraDb_Table.timeStr.lessThanOrEq(oldTime)).orderBy(BraDb_Table.timeStr, true).queryList();
                if (hisdb.size() > 0)
                    for (BraDb v : hisdb)
                    {
                        if (v != null)
                        {
                            v.delete();
                        }
                    }
            }
        });
    }

    /**
     * In the shown code, only mHistorySyncListener implements this interface; it is handed to
     * BraceletBytesAnalysis in the constructor.
     */
    interface IShHHis
    {
        void sysTimeFinish(String time);

        void sysTimeDataError();
    }
}
