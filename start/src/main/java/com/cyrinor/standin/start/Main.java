// Example start of the host stand-in with every cartridge on the class path: boots, prints what it
// registered and keeps serving until stopped.
package com.cyrinor.standin.start;

import com.cyrinor.standin.Boot;

public final class Main
{
    private Main()
    {
    }

    public static void main(String[] args) throws InterruptedException
    {
        Boot boot = Boot.start();
        boot.getRegistered().forEach(System.out::println);
        System.out.println("Host stand-in started; press Ctrl+C to stop.");
        Thread.currentThread().join();
    }
}
