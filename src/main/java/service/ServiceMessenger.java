package service;

/** The messenger of a bound service. */
public class ServiceMessenger {
}
